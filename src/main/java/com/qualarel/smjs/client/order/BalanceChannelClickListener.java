/*
 * Click handler for the channel code "2" with balanceCheck; clicks are ignored until orderInfo is
 * loaded and its isPayable() returns true.
 */
package com.qualarel.smjs.client.order;

import android.view.View;

/**
 * 支付方式的点击回调
 */

class BalanceChannelClickListener implements View.OnClickListener {

	final PayActivity activity;

	BalanceChannelClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.orderInfo != null && activity.orderInfo.isPayable()) {
			activity.selectPayMethod("2", activity.balanceCheck);
		}
	}
}
