/*
 * Click listener for PayActivity whose onClick does nothing, so clicks on a view that uses it have
 * no effect.
 */
package com.qualarel.smjs.client.order;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

	final PayActivity activity;

	EmptyClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
