/*
 * Handles the reply to an order-list request for one OrderListFragment by writing straight into
 * its package-visible fields. A page-1 reply replaces the rows, and later pages are appended.
 * Duplicates by order id are then dropped, and load-more is enabled only after a full page.
 * onFinish clears the refreshing flag that OrderListPullListener checks and stops both list
 * animations.
 */
package com.qualarel.smjs.client.order;

import android.content.Context;
import android.widget.Toast;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.order.bean.OrderBean;
import com.qualarel.smjs.client.utils.ToastUtil;

import java.util.List;

class OrderListCallback extends BaseCallback<SmjsHttpBean> {
    @Override
    public void onSuccess(SmjsHttpBean resp) {
        // Page 1 comes from the first load or a pull-to-refresh, so the old rows are cleared
        // instead of merged.
        if(fragment.page == 1){
            fragment.orders.clear();
        }
        List<OrderBean> beanList = OrderBean.parseList(resp.getJsonStr());
        fragment.orders.addAll(beanList);
        fragment.refreshList();
        // Deduplication runs on the merged list, so an order returned on two pages keeps one row;
        // each removal notifies the adapter again.
        fragment.removeDuplicateOrders();
        // a full page of 10 means more pages may follow
        fragment.hasMore = beanList.size() >= 10;
        fragment.listView.setPullLoadEnable(fragment.hasMore);
    }

    @Override
    public void onOtherStatus(SmjsHttpBean resp) {
        ToastUtil.show(fragment.getActivity(), resp.getNow(), Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish() {
        // Clearing the flag lets the next pull gesture send a request.
        fragment.refreshing = false;
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
    }

    OrderListCallback(OrderListFragment fragment, Context context, boolean showProgress) {
        super(context, showProgress);
        this.fragment = fragment;
    }

    final OrderListFragment fragment;
}
