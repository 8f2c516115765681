/*
 * Stores the time chosen in the picker into DemandActivity.reserveTime, which submitDemand later
 * checks; it reaches the activity through the click listener that created it.
 */
package com.qualarel.smjs.client.demand;

import com.qualarel.smjs.client.views.DateTimePickerDialog;

class ReserveTimeCallback implements DateTimePickerDialog.DateSelectListener {

	final ReserveTimeClickListener clickListener;
	
	ReserveTimeCallback(ReserveTimeClickListener listener) {
		this.clickListener = listener;
	}
	
	@Override
	public void onDateSelected(String reserveTime) {
		clickListener.activity.reserveTime = reserveTime;
	}
}
