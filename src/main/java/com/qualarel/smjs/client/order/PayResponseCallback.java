/*
 * Handles the reply to a payment submission for PayActivity. On success it parses the JSON body,
 * wraps its "data" object and passes it to handlePayParams, which decides between an external
 * payment and the result screen. Non-success statuses open the matching dialog on the activity.
 */
package com.qualarel.smjs.client.order;

import android.content.Context;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.JsonWrapper;

import org.json.JSONException;
import org.json.JSONObject;

class PayResponseCallback extends BaseCallback<SmjsHttpBean> {

    final PayActivity activity;

    PayResponseCallback(PayActivity activity, Context context, boolean showLoading) {
        super(context, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(SmjsHttpBean response) {
        JsonWrapper jw;
        try {
            // Both parses sit in one try block. Malformed JSON is only printed; handlePayParams is
            // not called and the cashier stays as it was.
            jw = new JsonWrapper(new JSONObject(response.getJsonStr()));
            // The data object is passed on whole; handlePayParams later reads its "result" object
            // for codes 4 to 6.
            final JsonWrapper params = new JsonWrapper(jw.getJSONObject("data"));

            activity.handlePayParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOtherStatus(SmjsHttpBean response) {
        // "0" shows a notice, "2" offers the forgot-password path, and "3" offers re-entering the
        // password. Any other status, or none (a failed request), is ignored.
        switch (String.valueOf(response.getStatus())) {
            case "0":
                activity.showConfirmDialog(response.getNow());
                break;
            case "2":
                activity.showForgetPasswordDialog(response.getNow());
                break;
            case "3":
                activity.showRetryPasswordDialog(response.getNow());
                break;
        }
    }
}
