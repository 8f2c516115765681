/*
 * Routes a debounced click to the search activity's back handling, so the button behaves like the
 * system back key.
 */
package com.qualarel.smjs.client.demand;

import android.view.View;

import com.qualarel.smjs.client.views.DebouncedClickListener;

class BackClickListener extends DebouncedClickListener {
    final SearchAddressActivity activity;

    BackClickListener(SearchAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.onBackPressed();
    }
}
