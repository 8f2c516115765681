/*
 * Opens the evaluation page for the loaded order. It copies the fields that page needs from the
 * order detail into a new OrderBean and hands that bean to EvaluationActivity.start.
 */
package com.qualarel.smjs.client.order;

import android.view.View;

import com.qualarel.smjs.client.order.bean.OrderBean;

class EvaluateClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    EvaluateClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (null != activity.orderDetail) {
            // 去评价
            OrderBean bean = new OrderBean();
            bean.setOrderId(activity.orderDetail.getOrderId());
            bean.setServeName(activity.orderDetail.getServeName());
            // createTime is filled from the detail's reserveTime, so whatever EvaluationActivity
            // reads as the creation time is the reservation time.
            bean.setCreateTime(activity.orderDetail.getReserveTime());
            bean.setPhoto(activity.orderDetail.getPhoto());
            bean.setNickname(activity.orderDetail.getNickname());
            bean.setServerNum(activity.orderDetail.getServerNum());
            bean.setTotalPoint(activity.orderDetail.getTotalPoint());
            bean.setOrderTotal(activity.orderDetail.getOrderTotal());
            EvaluationActivity.start(activity, bean);
        }
    }
}
