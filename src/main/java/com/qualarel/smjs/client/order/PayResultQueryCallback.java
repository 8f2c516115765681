/*
 * Fills the payment result page from the query reply. It swaps the loading layout for the result
 * layout and shows the order number, pay time and total from the data object. If the static
 * PayResultActivity.payCallback is set, it is then notified with the order id.
 */
package com.qualarel.smjs.client.order;

import android.view.View;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.JsonWrapper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询支付结果的回调
 */
class PayResultQueryCallback extends BaseCallback<SmjsHttpBean> {

    final PayResultActivity activity;

    PayResultQueryCallback(PayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SmjsHttpBean result) {
        try {
            // If the reply or its data object cannot be parsed, the exception is printed and the
            // loading layout stays visible.
            JSONObject object = new JsonWrapper(new JSONObject(result.getJsonStr())).getJSONObject("data");
            JsonWrapper data = new JsonWrapper(object);

            activity.loadingLayout.setVisibility(View.GONE);
            activity.resultLayout.setVisibility(View.VISIBLE);

            String orderNum = data.getString("order_no");
            activity.resultNo.setText("交易编号：" + orderNum);

            String resultTime = data.getString("pay_time");
            activity.resultTime.setText("交易时间：" + resultTime);

            String resultFee = data.getString("order_total");
            activity.resultMoney.setText("\uffe5" + resultFee);

            if (PayResultActivity.payCallback != null) {
                PayResultActivity.payCallback.onResult(activity.orderId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOtherStatus(SmjsHttpBean obj) {

    }
}
