/*
 * Opens ServicePlanActivity for the loaded order, passing its id as "orderid" and a page title
 * chosen from the order's type.
 */
package com.qualarel.smjs.client.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/**
 * 查看服务方案项的点击事件
 */
class ServicePlanClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    ServicePlanClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (null != activity.orderDetail) {
            Intent intent = new Intent(activity, ServicePlanActivity.class);
            intent.putExtra("orderid", activity.orderDetail.getOrderId());

            // 用type字段来区分是服务方案还是产品数据，从而控制页面的显示
            // type=0 查看服务方案，type=1 产品数据
            if (false == TextUtils.isEmpty(activity.orderDetail.getType())) {
                if ("0".equals(activity.orderDetail.getType())) {
                    intent.putExtra("title", "查看服务方案");
                } else if ("1".equals(activity.orderDetail.getType())) {
                    intent.putExtra("title", "产品信息");
                }
            } else {
                intent.putExtra("title", "查看服务方案");
            }

            activity.startActivity(intent);
        }
    }
}
