/*
 * Click handler for the channel code "3" with ddbCheck; clicks are ignored until orderInfo is
 * loaded and its isDikaUsed() returns true.
 */
package com.qualarel.smjs.client.order;

import android.view.View;

/**
 * 支付方式的点击回调
 */

class DikaChannelClickListener implements View.OnClickListener {

	final PayActivity activity;

	DikaChannelClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.orderInfo != null && activity.orderInfo.isDikaUsed()) {
			activity.selectPayMethod("3", activity.ddbCheck);
		}
	}
}
