/*
 * Forwards every PayCallback call unchanged to a wrapped callback. Subclasses override only the
 * calls they change and call super to pass the rest on, so wrappers can be stacked.
 */
package com.qualarel.didi.payment.pay.callback;

import com.qualarel.didi.payment.model.PayModel;
import com.qualarel.didi.payment.pay.api.PayCallback;
import com.qualarel.didi.payment.pay.api.PayStatus;

import java.util.HashMap;

public class DelegatingPayCallback implements PayCallback {

	/**
	 * Must be non-null, because every method calls it without a check.
	 */
	private PayCallback delegate;

	public DelegatingPayCallback(PayCallback delegate) {
		super();
		this.delegate = delegate;
	}

	@Override
	public void onPayRequest(String type, String URL, HashMap<?, ?> parameter) {
		delegate.onPayRequest(type, URL, parameter);

	}

	/**
	 * Lets subclasses hand the wrapped callback to a new payment without wrapping it in themselves
	 * again.
	 */
	public PayCallback getDelegate() {
		return delegate;
	}

	@Override
	public void onSuccess(PayStatus resultCode, PayModel paymentChannel,
			String discountInfo, String result) {
		delegate.onSuccess(resultCode, paymentChannel, discountInfo, result);
	}

	@Override
	public void onFailure(PayStatus resultCode, PayModel paymentChannel,
			String discountInfo, String result) {
		delegate.onFailure(resultCode, paymentChannel, discountInfo, result);
	}

}
