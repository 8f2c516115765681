/*
 * Opens OrderSubmitActivity with the row's order id and nickname when the pay button is clicked.
 * The adapter shows that button for status 2 rows of type "0" or an empty type.
 */
package com.qualarel.smjs.client.order.adapter;

import android.view.View;

import com.qualarel.smjs.client.order.OrderSubmitActivity;
import com.qualarel.smjs.client.order.bean.OrderBean;

class SubmitClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v){
        OrderSubmitActivity.start(adapter.context, bean.getOrderId(), bean.getNickname());
    }

    final OrderBean bean;
    final OrderListAdapter adapter;

    SubmitClickListener(OrderListAdapter adapter, OrderBean bean) {
        this.adapter = adapter;
        this.bean = bean;

    }
}
