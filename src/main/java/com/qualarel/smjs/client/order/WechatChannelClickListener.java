/*
 * Click handler that always calls selectPayMethod with the code "4" and the wechatCheck view, with
 * no check on orderInfo first.
 */
package com.qualarel.smjs.client.order;

import android.view.View;

/**
 * 支付方式的点击回调
 */

class WechatChannelClickListener implements View.OnClickListener {

	final PayActivity activity;

	WechatChannelClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectPayMethod("4", activity.wechatCheck);
	}
}
