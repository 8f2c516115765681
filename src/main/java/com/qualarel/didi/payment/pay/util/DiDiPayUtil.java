/*
 * Turns a PayModel into a channel code, records the code and the parameters, and passes both to
 * PayDispatcher. pay later repeats a payment on the recorded channel.
 */
package com.qualarel.didi.payment.pay.util;

import android.app.Activity;
import android.content.Context;

import com.qualarel.didi.payment.model.PayModel;
import com.qualarel.didi.payment.pay.api.PayCallback;
import com.qualarel.didi.payment.pay.dispatch.PayDispatcher;

import java.util.HashMap;

/**
 * Entry point of the payment module: hands a payment to PayDispatcher by channel code
 * ("4" WeChat, "5" Alipay, "6" UnionPay).
 */
public class DiDiPayUtil {

	private static String lastChannel;

	public static void payDirectly(Context context, HashMap<String, String> params,
			PayModel payModel, PayCallback callback) {
		String channel;
		if (payModel == PayModel.weixin) {
			channel = "4";
		} else if (payModel == PayModel.zhifubaoLite) {
			channel = "5";
		} else {
			// Any model other than WeChat or Alipay, including null, goes to UnionPay.
			channel = "6";
		}
		// Kept statically so pay can reuse it; PayConfig keeps the parameters the same way.
		lastChannel = channel;
		PayConfig.setParams(params);
		new PayDispatcher(context).pay(channel, params, callback);
	}

	/**
	 * Runs the last payment again on the same channel with the given parameters.
	 */
	public static void pay(Activity activity, HashMap<String, String> params,
			PayCallback callback) {
		// This throws if payDirectly has never run. pay does not update PayConfig, so getParams
		// still returns the parameters of the last payDirectly.
		if (lastChannel == null || params == null) {
			throw new IllegalStateException("no payment to repeat");
		}
		new PayDispatcher(activity).pay(lastChannel, params, callback);
	}
}
