/*
 * Turns XListView pull gestures into order requests: refresh returns to page 1 and load-more asks
 * for the next page. Either gesture is skipped while refreshing is set, until
 * OrderListCallback.onFinish clears it.
 */
package com.qualarel.smjs.client.order;

import com.qualarel.smjs.client.views.XListView;

class OrderListPullListener implements XListView.XListViewListener
{
    OrderListPullListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (!fragment.refreshing) {
            fragment.refreshing = true;
            fragment.page = 1;
            fragment.loadOrders(fragment.status, false);
        }
    }

    @Override
    public void onLoadMore() {
        if (!fragment.refreshing) {
            fragment.refreshing = true;
            fragment.page++;
            fragment.loadOrders(fragment.status, false);
        }

    }

    final OrderListFragment fragment;
}
