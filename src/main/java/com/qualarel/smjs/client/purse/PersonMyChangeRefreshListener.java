/*
 * Drives paging for the change-record list. A pull-to-refresh resets the cursor to "0" and
 * installs a fresh empty list and adapter before loading. Load-more keeps the current cursor and
 * list.
 */
package com.qualarel.smjs.client.purse;

import com.qualarel.smjs.client.purse.adapter.PurseRecordAdapter;
import com.qualarel.smjs.client.views.XListView;

import java.util.ArrayList;

class PersonMyChangeRefreshListener implements XListView.XListViewListener {
    final PersonMyChangeActivity activity;

    PersonMyChangeRefreshListener(PersonMyChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.lastId = "0";
        activity.records = new ArrayList<>();
        activity.recordAdapter = new PurseRecordAdapter(activity, activity.records, 2);
        activity.recordList.setAdapter(activity.recordAdapter);
        // The loading flag stops a second request from starting while one is running. The list
        // itself is reset even when a load is already in progress.
        if (!activity.loading) {
            activity.loading = true;
            activity.loadRecords(false, false);
        }
    }

    @Override
    public void onLoadMore() {
        if (!activity.loading) {
            activity.loading = true;
            activity.loadRecords(false, false);
        }
    }
}
