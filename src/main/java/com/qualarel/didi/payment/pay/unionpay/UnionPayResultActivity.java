/*
 * Hosts the UnionPay control. onCreate starts it with the tn extra, and onActivityResult reads
 * "pay_result" from the returned extras, hands it to UnionPayRequest and closes.
 */
package com.qualarel.didi.payment.pay.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qualarel.didi.payment.model.PayModel;
import com.qualarel.didi.payment.pay.api.PayCallback;
import com.qualarel.didi.payment.pay.api.PayStatus;
import com.unionpay.UPPayAssistEx;

/**
 * Starts the UnionPay control for the "tn" extra and hands its answer to UnionPayRequest.
 */
public class UnionPayResultActivity extends Activity {
	/** "00" is the production environment. */
	private static final String MODE = "00";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int ret = UPPayAssistEx.startPay(this, null, null, getIntent().getStringExtra("tn"), MODE);
		// Only a missing or outdated plug-in is handled here. The callback is taken and cleared
		// the same way onPayResult does, so nothing reports twice, and the empty activity closes.
		if (ret == UPPayAssistEx.PLUGIN_NOT_FOUND || ret == UPPayAssistEx.PLUGIN_NEED_UPGRADE) {
			PayCallback payCallback = UnionPayRequest.callback;
			UnionPayRequest.callback = null;
			if (payCallback != null) {
				payCallback.onFailure(PayStatus.STATUS_FAILURE, PayModel.unionpay, null, "请先安装银联支付控件");
			}
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// No data or no extras gives null, which onPayResult reports as a failure.
		String payResult = data == null || data.getExtras() == null ? null : data.getExtras().getString("pay_result");
		UnionPayRequest.onPayResult(payResult);
		finish();
	}
}
