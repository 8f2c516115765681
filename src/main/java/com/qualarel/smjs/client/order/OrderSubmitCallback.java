/*
 * Handles the reply to an order request made from OrderSubmitActivity. On success it parses the
 * JSON body as an OrderStatusBean, stores it in the activity's orderInfo, and passes it to the
 * static onOrderInfoLoaded. Any other status shows the server's message as a short toast.
 */
package com.qualarel.smjs.client.order;

import android.content.Context;
import android.widget.Toast;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.order.bean.OrderStatusBean;
import com.qualarel.smjs.client.utils.ToastUtil;

class OrderSubmitCallback extends BaseCallback<SmjsHttpBean> {

    final OrderSubmitActivity activity;

    OrderSubmitCallback(OrderSubmitActivity activity, Context context, boolean showLoading) {
        super(context, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(SmjsHttpBean response) {
        // orderInfo is overwritten even when parsing yields null, and onOrderInfoLoaded then is
        // not called.
        activity.orderInfo = OrderStatusBean.parse(response.getJsonStr());
        if (activity.orderInfo != null) {
            OrderSubmitActivity.onOrderInfoLoaded(activity, activity.orderInfo);
        }
    }

    @Override
    public void onOtherStatus(SmjsHttpBean response) {
        ToastUtil.show(activity, response.getNow(), Toast.LENGTH_SHORT);
    }
}
