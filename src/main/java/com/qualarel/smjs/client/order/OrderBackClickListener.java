/*
 * Back button of the order list page; it calls OrderActivity.onBackPressed, the same method the
 * system back key calls.
 */
package com.qualarel.smjs.client.order;

import android.view.View;

/**
 * 订单列表的返回键
 */
class OrderBackClickListener implements View.OnClickListener {

    final OrderActivity activity;

    OrderBackClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
