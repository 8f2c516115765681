/*
 * Handles the server's reply to an order cancellation and shows the response's message in either
 * case.
 */
package com.qualarel.smjs.client.order.adapter;

import android.content.Context;
import android.widget.Toast;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.order.OrderActivity;
import com.qualarel.smjs.client.utils.ToastUtil;

class CancelOrderCallback extends BaseCallback<SmjsHttpBean> {
    /**
     * The adapter's context is cast to OrderActivity, so the adapter must be built with that
     * activity. The activity gets the cancelled id before the message is shown.
     */
    @Override
    public void onSuccess(SmjsHttpBean resp) {
        ((OrderActivity)adapter.context).cancelOrder(orderId);
        ToastUtil.show(adapter.context, resp.getNow(), Toast.LENGTH_SHORT);
    }

    @Override
    public void onOtherStatus(SmjsHttpBean resp) {
        ToastUtil.show(adapter.context, resp.getNow(), Toast.LENGTH_SHORT);
    }

    final OrderListAdapter adapter;
    final String orderId;
    CancelOrderCallback(OrderListAdapter adapter, Context context, boolean showProgress, String orderId) {
        super(context, showProgress);
        this.adapter = adapter;
        this.orderId = orderId;

    }
}
