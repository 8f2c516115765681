/*
 * Opens OrderSubmitActivity with the loaded order's id and nickname. Nothing happens until the
 * order detail has loaded.
 */
package com.qualarel.smjs.client.order;

import android.view.View;

/**
 * 预约订单的点击事件
 */
class OrderSubmitClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    OrderSubmitClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (null != activity.orderDetail) {
            OrderSubmitActivity.start(activity, activity.orderDetail.getOrderId(), activity.orderDetail.getNickname());
        }
    }
}
