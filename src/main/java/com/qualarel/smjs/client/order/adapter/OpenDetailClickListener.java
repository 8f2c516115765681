/*
 * Opens OrderDetailActivity for a tapped row and passes both the order id and the whole bean as
 * extras.
 */
package com.qualarel.smjs.client.order.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.qualarel.smjs.client.order.OrderDetailActivity;
import com.qualarel.smjs.client.order.bean.OrderBean;

class OpenDetailClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // The activity is started for a result with request code 1002, so the receiving
        // onActivityResult must check that code. The cast below requires the context to be an
        // Activity.
        Intent intent = new Intent(adapter.context, OrderDetailActivity.class);
        intent.putExtra("orderid", bean.getOrderId());
        intent.putExtra("ORDERBEAN", bean);
        ((Activity)adapter.context).startActivityForResult(intent, 1002);
    }

    final OrderBean bean;
    final OrderListAdapter adapter;

    OpenDetailClickListener(OrderListAdapter adapter, OrderBean bean) {
        this.adapter = adapter;
        this.bean = bean;

    }
}
