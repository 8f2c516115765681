/*
 * Single-method callback that receives one result string.
 */
package com.qualarel.didi.payment.pay.api;

public interface ResultCallback {
	void onResult(String result);
}
