/*
 * Opens DemandMapActivity from the address search screen so an address can be picked on the map,
 * ignoring rapid repeat taps.
 */
package com.qualarel.smjs.client.demand;

import android.content.Intent;
import android.view.View;

import com.qualarel.smjs.client.views.DebouncedClickListener;

/**
 * Opens the map to pick an address; its result comes back under request code 1001.
 */
class MapPickClickListener extends DebouncedClickListener {
    final SearchAddressActivity activity;

    MapPickClickListener(SearchAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        // Started from the activity, so the answer reaches the activity's onActivityResult under
        // 1001.
        activity.startActivityForResult(new Intent(activity, DemandMapActivity.class), 1001);
    }
}
