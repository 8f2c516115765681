/*
 * Stores the city from each location fix on the search activity. The search listeners refuse to
 * query while this city is empty.
 */
package com.qualarel.smjs.client.demand;

import com.baidu.location.BDLocation;
import com.qualarel.smjs.client.utils.LocationListener;

class LocationCityListener implements LocationListener {
    final SearchAddressActivity activity;

    LocationCityListener(SearchAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocation(BDLocation bdLocation) {
        activity.city = bdLocation.getCity();
    }
}
