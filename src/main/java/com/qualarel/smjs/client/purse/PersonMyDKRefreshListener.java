/*
 * Drives paging for the PersonMyDKActivity record list. A refresh resets lastId to "0" and swaps
 * in a new empty list and adapter before loading. Load-more keeps both and requests the next page.
 */
package com.qualarel.smjs.client.purse;

import com.qualarel.smjs.client.purse.adapter.PurseRecordAdapter;
import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.views.XListView;

import java.util.ArrayList;

class PersonMyDKRefreshListener implements XListView.XListViewListener {
    final PersonMyDKActivity activity;

    PersonMyDKRefreshListener(PersonMyDKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        LogUtil.debug("PersonMyDKActivity", "onRefresh is run");
        activity.lastId = "0";
        activity.records = new ArrayList<>();
        // This list passes mode 3 to PurseRecordAdapter; the other record screens pass 1 and 2.
        activity.recordAdapter = new PurseRecordAdapter(activity, activity.records, 3);
        activity.recordList.setAdapter(activity.recordAdapter);
        // The loading flag lets only one request run at a time. A refresh during a running load
        // still clears the list, but it starts no new request.
        if (!activity.loading) {
            LogUtil.debug("PersonMyDKActivity", "onRefresh getData");
            activity.loading = true;
            activity.loadRecords(false);
        }
    }

    @Override
    public void onLoadMore() {
        LogUtil.debug("PersonMyDKActivity", "onLoadMore is run");
        if (!activity.loading) {
            activity.loading = true;
            activity.loadRecords(false);
        }
    }

}
