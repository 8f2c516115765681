package com.qualarel.smjs.client.order;

import android.text.TextUtils;
import android.widget.Toast;

import com.qualarel.didi.payment.model.PayModel;
import com.qualarel.didi.payment.pay.api.PayCallback;
import com.qualarel.didi.payment.pay.api.PayStatus;
import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.utils.ToastUtil;

import java.util.HashMap;

/**
 * Payment SDK callback. Only success leaves this page; a failure shows the SDK's message.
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
		// Failures are logged with the SDK's result and message, and the message is shown.
		LogUtil.error("PayActivity", "result:" + result + "----msg:" + msg);
		if (!TextUtils.isEmpty(msg)) {
			ToastUtil.show(activity, msg, Toast.LENGTH_SHORT);
		}
	}
}
