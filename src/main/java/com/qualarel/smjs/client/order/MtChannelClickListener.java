/*
 * Click handler for the channel code "1" with mtCheck; clicks are ignored until orderInfo is
 * loaded and its isMtUsed() returns true.
 */
package com.qualarel.smjs.client.order;

import android.view.View;

/**
 * 支付方式的点击回调
 */

class MtChannelClickListener implements View.OnClickListener {

	final PayActivity activity;

	MtChannelClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.orderInfo != null && activity.orderInfo.isMtUsed()) {
			activity.selectPayMethod("1", activity.mtCheck);
		}

	}
}
