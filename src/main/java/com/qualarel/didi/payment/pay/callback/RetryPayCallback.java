/*
 * Wraps a callback so that a failure with STATUS_SMS_CREATE_ORDER_FAILED starts a new payment
 * through DiDiPayUtil.pay with PayConfig.getParams() instead of being reported. Every other
 * failure, including one with a null status, reaches the delegate, and success and pay requests
 * pass through unchanged.
 */
package com.qualarel.didi.payment.pay.callback;

import android.app.Activity;

import com.qualarel.didi.payment.model.PayModel;
import com.qualarel.didi.payment.pay.api.PayCallback;
import com.qualarel.didi.payment.pay.api.PayStatus;
import com.qualarel.didi.payment.pay.util.DiDiPayUtil;
import com.qualarel.didi.payment.pay.util.PayConfig;

import java.lang.ref.WeakReference;

public class RetryPayCallback extends DelegatingPayCallback {
	/**
	 * Held weakly so the wrapper does not keep the activity alive; get() can then return null, and
	 * that null is what the retry passes on.
	 */
	private WeakReference<Activity> activityRef;

	public RetryPayCallback(Activity activity, PayCallback delegate) {
		super(delegate);
		activityRef = new WeakReference<Activity>(activity);
	}

	@Override
	public void onFailure(PayStatus resultCode, PayModel paymentChannel,
			String discountInfo, String result) {
		if (resultCode != null) {
			switch (resultCode) {
			case STATUS_SMS_CREATE_ORDER_FAILED:
				// No order was made, so nothing was paid: start the payment again instead of
				// reporting the failure. A cancel or a result still pending is reported.
				try {
					// Passes getDelegate(), not this, so the retried payment is not wrapped in
					// retry again. A second order failure therefore reaches the delegate instead
					// of looping. If the retry throws, the exception is only printed and the
					// delegate gets no call.
					DiDiPayUtil.pay(activityRef.get(),
							PayConfig.getParams(), getDelegate());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				super.onFailure(resultCode, paymentChannel, discountInfo,
						result);
				break;
			}

		} else {
			super.onFailure(resultCode, paymentChannel, discountInfo,
					result);
		}

	}

}
