/*
 * Back arrow of the order detail page. It calls onBackPressed, the same method the cancel callback
 * uses to leave the page.
 */
package com.qualarel.smjs.client.order;

import android.view.View;

/**
 * 订单详情的返回键
 */
class OrderDetailBackListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    OrderDetailBackListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
