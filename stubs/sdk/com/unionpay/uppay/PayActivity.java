/*
 * Stand-in for the UnionPay payment control's screen (com.unionpay.uppay.PayActivity): answers at
 * once with the result UPPayAssistEx was given by a test, as extra "pay_result".
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", UPPayAssistEx.answer(getIntent().getStringExtra("tn"), getIntent().getStringExtra("mode")));
        setResult(RESULT_OK, result);
        finish();
    }
}
