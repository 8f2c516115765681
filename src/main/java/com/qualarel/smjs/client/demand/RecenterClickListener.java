/*
 * Pans the map with an animation back to the latest location fix, which MapLocationListener stores
 * in the activity's locatedLatLng field.
 */
package com.qualarel.smjs.client.demand;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

class RecenterClickListener implements View.OnClickListener {
    final DemandMapActivity activity;

    RecenterClickListener(DemandMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(activity.locatedLatLng);
        activity.baiduMap.animateMapStatus(update);
    }
}
