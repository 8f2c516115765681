/*
 * Records every location fix on the map activity. On the first fix only, it also pans the map to
 * that point and starts a reverse geocode for it.
 */
package com.qualarel.smjs.client.demand;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.qualarel.smjs.client.utils.LocationListener;

class MapLocationListener implements LocationListener {
    final DemandMapActivity activity;

    MapLocationListener(DemandMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocation(BDLocation bdLocation) {
        LatLng locatedLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        activity.locatedLatLng = locatedLatLng;

        // firstLocate works as a one-shot latch. Later fixes still update locatedLatLng, which the
        // recenter button uses, but they do not move the map.
        if(!activity.firstLocate) {
            activity.firstLocate = true;
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(locatedLatLng);
            activity.baiduMap.animateMapStatus(update);
            activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(locatedLatLng));
        }
    }
}
