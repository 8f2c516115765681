/*
 * Sends taps on the submit button to DemandActivity.submitDemand through DebouncedClickListener's
 * onSingleClick hook rather than onClick.
 */
package com.qualarel.smjs.client.demand;

import android.view.View;

import com.qualarel.smjs.client.views.DebouncedClickListener;

class SubmitClickListener extends DebouncedClickListener {

	final DemandActivity activity;

	SubmitClickListener(DemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSingleClick(View v) {
		activity.submitDemand();
	}
}
