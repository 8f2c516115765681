/*
 * Click handler that always calls selectPayMethod with the code "6" and the unionCheck view, with
 * no check on orderInfo first.
 */
package com.qualarel.smjs.client.order;

import android.view.View;

/**
 * 支付方式的点击回调
 */

class UnionChannelClickListener implements View.OnClickListener {

	final PayActivity activity;

	UnionChannelClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectPayMethod("6", activity.unionCheck);
	}
}
