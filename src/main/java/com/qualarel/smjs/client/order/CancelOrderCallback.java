/*
 * Handles the server's reply to a cancel-order request from OrderDetailActivity. On success it
 * shows the server's message, sets the activity's operation to "cancel" and leaves the page. Any
 * other status only shows the message.
 */
package com.qualarel.smjs.client.order;

import android.content.Context;
import android.widget.Toast;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.ToastUtil;

/**
 * 取消订单的回调
 */
class CancelOrderCallback extends BaseCallback<SmjsHttpBean> {

    final OrderDetailActivity activity;

    CancelOrderCallback(OrderDetailActivity activity, Context context, boolean hasToast) {
        super(context, hasToast);
        this.activity = activity;
    }

    @Override
    public void onSuccess(SmjsHttpBean result) {
        ToastUtil.show(activity, result.getNow(), Toast.LENGTH_SHORT);
        // The operation is set before onBackPressed, so the value is already on the activity while
        // the page closes.
        activity.operation = "cancel";
        activity.onBackPressed();
    }

    @Override
    public void onOtherStatus(SmjsHttpBean obj) {
        ToastUtil.show(activity, obj.getNow(), Toast.LENGTH_SHORT);
    }
}
