/*
 * The first tap builds the picker dialog through showDialog and caches it in the activity. Later
 * taps call initPickerValues and reopen the cached dialog unless it is already showing.
 */
package com.qualarel.smjs.client.demand;

import android.view.View;

class ReserveTimeClickListener implements View.OnClickListener {

	final DemandActivity activity;

	ReserveTimeClickListener(DemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.timeDialog == null) {
			activity.timeDialog = activity.timePicker.showDialog(
					activity.reserveTimeView, new ReserveTimeCallback(this));

		} else {
			if (!activity.timeDialog.isShowing()) {
				activity.timePicker.initPickerValues();
				activity.timeDialog.show();
			}
		}
	}
}
