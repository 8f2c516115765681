/*
 * Keeps the parameters of the last payment and looks up error texts that the app can override with
 * string resources of the same name.
 */
package com.qualarel.didi.payment.pay.util;

import android.content.Context;

import java.util.HashMap;

public class PayConfig {

	private static HashMap<String, String> params;

	/**
	 * The parameters of the last payment handed to DiDiPayUtil.
	 */
	public static HashMap<String, String> getParams() {
		return params;
	}

	/**
	 * Package-private, so only this package sets it. getParams returns null until the first
	 * payment.
	 */
	static void setParams(HashMap<String, String> lastParams) {
		params = lastParams;
	}

	public static String getValueOrFormatError(Context context, String key) {
		return getValue(context, key, "参数格式错误");
	}

	public static String getValueOrChannelError(Context context, String key) {
		return getValue(context, key, "不支持的支付渠道");
	}

	/**
	 * The app's string resource of this name if it has one, else the default text.
	 */
	private static String getValue(Context context, String key, String defaultValue) {
		// getIdentifier returns 0 when the app has no string of that name, and the built-in
		// default text is then used.
		int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
		return id == 0 ? defaultValue : context.getString(id);
	}
}
