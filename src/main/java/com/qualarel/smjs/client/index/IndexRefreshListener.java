/*
 * Pull-to-refresh handler for the home list. Unless a load is already running, it empties banners
 * and categories and then reloads; load-more does nothing.
 */
package com.qualarel.smjs.client.index;

import com.qualarel.smjs.client.views.XListView;

class IndexRefreshListener implements XListView.XListViewListener {

    final IndexActivity activity;

    IndexRefreshListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (!activity.refreshing) {
            activity.refreshing = true;
            // Clearing before loadData stops IndexDataCallback's appends from duplicating items.
            activity.bannerItems.clear();
            activity.itemList.clear();
            activity.adapter.notifyDataSetChanged();
            activity.loadData();
        }
    }

    @Override
    public void onLoadMore() {

    }
}
