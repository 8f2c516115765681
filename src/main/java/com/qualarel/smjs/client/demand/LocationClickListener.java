/*
 * Routes taps on the location field to DemandActivity.checkLocationPermission, which opens the
 * address search once permissions are granted.
 */
package com.qualarel.smjs.client.demand;

import android.view.View;

class LocationClickListener implements View.OnClickListener {

	final DemandActivity activity;
	
	LocationClickListener(DemandActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.checkLocationPermission();
	}
}
