/*
 * Writes payment log lines to the Android log at info level.
 */
package com.qualarel.didi.payment.pay.util;

import android.util.Log;

public class PayLog {

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}
}
