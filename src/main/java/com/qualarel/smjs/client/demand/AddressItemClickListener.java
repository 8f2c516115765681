/*
 * When a row of the nearby-address list is tapped, sends that address string back to the calling
 * screen together with the current map centre's latitude and longitude as strings, then closes the
 * map activity.
 */
package com.qualarel.smjs.client.demand;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.qualarel.smjs.client.utils.LogUtil;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final DemandMapActivity activity;

    AddressItemClickListener(DemandMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.error("DemandMap", "address:" + activity.addressList.get(position));

        Intent intent = activity.getIntent();
        intent.putExtra("ADDRESS", activity.addressList.get(position));
        // The coordinates come from the map centre, not from the tapped row, so every row returns
        // the same position.
        intent.putExtra("LATITUDE", String.valueOf(activity.centerLatLng.latitude));
        intent.putExtra("LONGITUDE", String.valueOf(activity.centerLatLng.longitude));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
