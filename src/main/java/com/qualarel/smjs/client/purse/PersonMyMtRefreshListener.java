/*
 * Drives paging for the PersonMyMtActivity list. A refresh resets lastId to "0" and rebuilds
 * mtRecords and the adapter before loading. Load-more keeps both and fetches the next page through
 * loadData.
 */
package com.qualarel.smjs.client.purse;

import com.qualarel.smjs.client.purse.adapter.PurseRecordAdapter;
import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.views.XListView;

import java.util.ArrayList;

class PersonMyMtRefreshListener implements XListView.XListViewListener {
    final PersonMyMtActivity activity;

    PersonMyMtRefreshListener(PersonMyMtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        LogUtil.debug("PersonMyMtActivity", "onRefresh is run");
        activity.lastId = "0";
        activity.mtRecords = new ArrayList<>();
        // Mode 1 is passed to PurseRecordAdapter for this list, where the other record screens use
        // 2 and 3.
        activity.adapter = new PurseRecordAdapter(activity, activity.mtRecords, 1);
        activity.listView.setAdapter(activity.adapter);
        // While loading is true, a second refresh or load-more starts no request. The refresh
        // still empties the list, though.
        if (!activity.loading) {
            LogUtil.debug("PersonMyMtActivity", "onRefresh getData");
            activity.loading = true;
            activity.loadData(false, false);
        }
    }

    @Override
    public void onLoadMore() {
        LogUtil.debug("PersonMyMtActivity", "onLoadMore is run");
        if (!activity.loading) {
            activity.loading = true;
            activity.loadData(false, false);
        }
    }

}
