/*
 * Handles a tap on an address search result by joining the chosen item's city and address into one
 * string and returning it with that item's own coordinates. The search activity then closes with
 * RESULT_OK.
 */
package com.qualarel.smjs.client.demand;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.qualarel.smjs.client.demand.model.SearchResultItem;
import com.qualarel.smjs.client.utils.LogUtil;

class AddressResultClickListener implements AdapterView.OnItemClickListener {
    final SearchAddressActivity activity;

    AddressResultClickListener(SearchAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.error("DemandMap", "address:" + activity.searchResults.get(position));

        SearchResultItem address = activity.searchResults.get(position);
        // The activity's own launching intent is reused to carry the result.
        Intent intent = activity.getIntent();
        // No separator is inserted, so city "X" and address "Y" give "XY".
        intent.putExtra("ADDRESS", address.getCity() + address.getAddress());
        intent.putExtra("LATITUDE", String.valueOf(address.getLatLng().latitude));
        intent.putExtra("LONGITUDE", String.valueOf(address.getLatLng().longitude));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
