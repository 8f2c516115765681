/*
 * Starts a UnionPay payment from the "tn" parameter and turns the control's answer into a
 * callback. pay keeps the callback in a static field and opens UnionPayResultActivity. That
 * activity later calls onPayResult, which takes and clears the field, so each callback fires at
 * most once.
 */
package com.qualarel.didi.payment.pay.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qualarel.didi.payment.model.PayModel;
import com.qualarel.didi.payment.pay.api.PayCallback;
import com.qualarel.didi.payment.pay.api.PayStatus;

import java.util.HashMap;

/**
 * 银联支付。The UnionPay control answers in onActivityResult, so the payment runs in
 * UnionPayResultActivity, which reports to the callback kept here.
 */
public class UnionPayRequest {

	/**
	 * Static so UnionPayResultActivity can reach it; each pay call replaces whatever was stored
	 * before.
	 */
	static PayCallback callback;
	private Context context;

	public UnionPayRequest(Context context) {
		this.context = context;
	}

	public void pay(String type, String url, HashMap<String, String> params, PayCallback payCallback) {
		String tn = params.get("tn");
		// Without a tn the control cannot start, so the caller hears a failure at once and no
		// activity opens.
		if (TextUtils.isEmpty(tn)) {
			payCallback.onFailure(PayStatus.STATUS_FAILURE, PayModel.unionpay, null, "缺少必要的参数!");
			return;
		}
		callback = payCallback;
		Intent intent = new Intent(context, UnionPayResultActivity.class);
		intent.putExtra("tn", tn);
		// Android requires NEW_TASK when an activity is started from a non-Activity context such
		// as the application.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * "success" paid, "cancel" cancelled by the user; anything else failed.
	 */
	static void onPayResult(String payResult) {
		// Clearing the field before reporting means a repeated answer for the same payment is
		// dropped. A null answer falls through to the failure branch.
		PayCallback payCallback = callback;
		callback = null;
		if (payCallback == null) {
			return;
		}
		if ("success".equalsIgnoreCase(payResult)) {
			payCallback.onSuccess(PayStatus.STATUS_SUCCESS, PayModel.unionpay, null, "支付成功");
		} else if ("cancel".equalsIgnoreCase(payResult)) {
			payCallback.onFailure(PayStatus.STATUS_CANCEL, PayModel.unionpay, null, "支付已取消");
		} else {
			payCallback.onFailure(PayStatus.STATUS_FAILURE, PayModel.unionpay, null, "支付失败");
		}
	}
}
