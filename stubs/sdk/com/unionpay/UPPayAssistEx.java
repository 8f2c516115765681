/*
 * Stand-in for the UnionPay payment control SDK (com.unionpay.UPPayAssistEx). There is no
 * UnionPay control here: by default startPay answers PLUGIN_NOT_FOUND, so no payment can be made.
 * Only a test may install a stand-in control with setPayAnswer; startPay then starts its
 * com.unionpay.uppay.PayActivity for a result, which answers "pay_result" with that value.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.unionpay.uppay.PayActivity;

public final class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;
    public static final int PLUGIN_NEED_UPGRADE = 2;

    private static String payAnswer;

    private UPPayAssistEx() {
    }

    /** Test only. null: no control installed (the default); else "success", "fail" or "cancel". */
    public static void setPayAnswer(String answer) {
        payAnswer = answer;
    }

    /** mode "00" production, "01" test. The result arrives in the activity's onActivityResult. */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        // Never answers PLUGIN_NEED_UPGRADE, which the UnionPay SDK gives when the installed
        // control is too old.
        if (payAnswer == null || !(context instanceof Activity)) {
            return PLUGIN_NOT_FOUND;
        }
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("tn", orderInfo);
        intent.putExtra("mode", mode);
        ((Activity) context).startActivityForResult(intent, 10);
        return PLUGIN_VALID;
    }

    /** What the control answers for a transaction number in a mode (used by its PayActivity). */
    public static String answer(String tn, String mode) {
        if (TextUtils.isEmpty(tn) || !("00".equals(mode) || "01".equals(mode))) {
            return "fail";
        }
        return payAnswer == null ? "cancel" : payAnswer;
    }
}
