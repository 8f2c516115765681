/*
 * Click handler that always calls selectPayMethod on PayActivity with the code "5" and the
 * alipayCheck view, with no check on orderInfo first.
 */
package com.qualarel.smjs.client.order;

import android.view.View;

/**
 * 支付方式的点击回调
 */

class AlipayChannelClickListener implements View.OnClickListener {

	final PayActivity activity;

	AlipayChannelClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectPayMethod("5", activity.alipayCheck);
	}
}
