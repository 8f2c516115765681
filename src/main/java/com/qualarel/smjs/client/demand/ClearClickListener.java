/*
 * Clears the search history by passing an empty string to saveHistory, then redraws the history
 * list at once so the cleared state shows.
 */
package com.qualarel.smjs.client.demand;

import android.view.View;

import com.qualarel.smjs.client.views.DebouncedClickListener;

class ClearClickListener extends DebouncedClickListener {
    final SearchAddressActivity activity;

    ClearClickListener(SearchAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.saveHistory("");
        activity.showHistory();
    }
}
