package com.qualarel.smjs.client.order;

import android.content.Context;
import android.widget.Toast;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.ToastUtil;

/**
 * On success it opens the cashier for this order and finishes the submit screen. Otherwise it
 * toasts the server's message.
 */
class PayRedirectCallback extends BaseCallback<SmjsHttpBean> {

    final OrderSubmitActivity activity;
    final String orderId;

    PayRedirectCallback(OrderSubmitActivity activity, Context context, boolean showLoading, String orderId) {
        super(context, showLoading);
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess(SmjsHttpBean response) {
        PayActivity.start(activity, orderId);
        activity.finish();
    }

    @Override
    public void onOtherStatus(SmjsHttpBean response) {
        ToastUtil.show(activity, response.getNow(), Toast.LENGTH_SHORT);
    }
}
