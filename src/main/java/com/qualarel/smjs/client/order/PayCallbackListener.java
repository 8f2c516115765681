package com.qualarel.smjs.client.order;

import android.text.TextUtils;

import com.qualarel.didi.payment.model.PayModel;
import com.qualarel.didi.payment.pay.PayManager.PayCallback;
import com.qualarel.didi.payment.pay.PayManager.PayStatus;
import com.qualarel.smjs.client.utils.LogUtil;

import java.util.HashMap;

/**
 * Payment SDK callback. Only success leaves this page.
 */
class PayCallbackListener implements PayCallback {

	final PayActivity activity;

	PayCallbackListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPayRequest(String result, String msg, HashMap<?, ?> hashMap) {

	}

	@Override
	public void onSuccess(PayStatus payStatus, PayModel payModel, String result, String msg) {
		// Only a success result moves on to the result screen. A request or failure result keeps
		// the user on the pay page.
		activity.goToPayResult();
	}

	@Override
	public void onFailure(PayStatus payStatus, PayModel payModel, String result, String msg) {
		// Failures are only logged with the SDK's result and message. Nothing is shown to the user
		// here.
		LogUtil.error("PayActivity", "result:" + result + "----msg:" + msg);
		if (!TextUtils.isEmpty(msg)) {
		}
	}
}
