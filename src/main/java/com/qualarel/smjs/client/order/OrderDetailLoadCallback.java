/*
 * Handles the order-detail reply. It logs the raw JSON and parses it into an OrderDetailBean. Only
 * when parsing yields a bean does it store the bean on the activity and pass it to
 * OrderDetailActivity.onOrderDetailLoaded; other statuses are ignored.
 */
package com.qualarel.smjs.client.order;

import android.content.Context;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.order.bean.OrderDetailBean;
import com.qualarel.smjs.client.utils.LogUtil;

/**
 * 获取订单详情的回调
 */
class OrderDetailLoadCallback extends BaseCallback<SmjsHttpBean> {

    final OrderDetailActivity activity;

    OrderDetailLoadCallback(OrderDetailActivity activity, Context context, boolean hasToast) {
        super(context, hasToast);
        this.activity = activity;
    }

    @Override
    public void onSuccess(SmjsHttpBean result) {
        LogUtil.debug("OrderDetailActivity", "订单数据=" + result.getJsonStr());
        // A reply that does not parse keeps the detail loaded before.
        OrderDetailBean detail = OrderDetailBean.parse(result.getJsonStr());

        // Here orderDetail is only ever replaced by a non-null bean, so a load that fails to parse
        // leaves the page's click listeners working on the earlier detail.
        if (null != detail) {
            activity.orderDetail = detail;
            OrderDetailActivity.onOrderDetailLoaded(activity, activity.orderDetail);
        }
    }

    @Override
    public void onOtherStatus(SmjsHttpBean obj) {
    }
}
