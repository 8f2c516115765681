package com.qualarel.smjs.client.order;

import android.content.Context;
import android.widget.Toast;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.order.bean.PaymentInfoBean;
import com.qualarel.smjs.client.utils.ToastUtil;

/**
 * Other statuses show the server's getNow message as a toast.
 */
class PayInfoCallback extends BaseCallback<SmjsHttpBean> {

    final PayActivity activity;

    PayInfoCallback(PayActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    @Override
    public void onSuccess(SmjsHttpBean response) {
        // orderInfo is replaced even by a null parse result; prices refresh only when it is
        // non-null, and the pay controls do nothing while it is null.
        activity.orderInfo = PaymentInfoBean.parse(response.getJsonStr());
        if (activity.orderInfo != null) {
            activity.refreshPriceViews();
        }
    }

    @Override
    public void onOtherStatus(SmjsHttpBean response) {
        ToastUtil.show(activity, response.getNow(), Toast.LENGTH_SHORT);
    }
}
