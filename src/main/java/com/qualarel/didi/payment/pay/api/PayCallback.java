/*
 * Receives payment outcomes: a PayStatus, the channel and a message string. onPayRequest carries a
 * request type, a URL and parameters.
 */
package com.qualarel.didi.payment.pay.api;

import com.qualarel.didi.payment.model.PayModel;

import java.util.HashMap;

public interface PayCallback {

	void onSuccess(PayStatus resultCode, PayModel paymentChannel,
			String discountInfo, String result);

	void onFailure(PayStatus resultCode, PayModel paymentChannel,
			String discountInfo, String result);
	
	void onPayRequest(String context, String URL, HashMap<?, ?> parameter);
}
