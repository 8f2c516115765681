/*
 * Handles the reply to a pay-password reset. Success shows a tip and runs
 * NotifySecurityFinishRunnable on the UI thread. Any other status shows the info text, taken from
 * the reply or from the bean when there is no JSON, and calls notifyFinishToSecurity directly.
 */
package com.qualarel.smjs.client.purse;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.JsonWrapper;
import com.qualarel.smjs.client.views.LoadingToast;

class SetPayPasswordCallback extends BaseCallback<SmjsHttpBean> {
    final SetPayPasswordActivity activity;

    SetPayPasswordCallback(SetPayPasswordActivity setPayPasswordActivity, Context context, boolean isShowProgressBox) {
        super(context, isShowProgressBox);
        this.activity = setPayPasswordActivity;
    }

    @Override
    public void onSuccess(SmjsHttpBean data) {
        activity.showTip("重设支付密码成功", LoadingToast.LoadStatus.LOAD_NOIMG);

        // runOnUiThread runs the runnable at once when called on the UI thread, and posts it
        // otherwise.
        activity.runOnUiThread(new NotifySecurityFinishRunnable(this));
    }

    @Override
    public void onOtherStatus(SmjsHttpBean data) {
        try {
            // A failed request brings no JSON text, only the bean's info.
            JsonWrapper wrapper = new JsonWrapper(data.getJsonStr() == null
                    ? new JSONObject().put("info", data.getInfo()) : new JSONObject(data.getJsonStr()));
            String info = wrapper.getString("info");

            activity.showTip(info, LoadingToast.LoadStatus.LOAD_NOIMG);
            activity.notifyFinishToSecurity();

        } catch (JSONException e) {
            // A parse failure only prints the trace, so no tip is shown and the security screen is
            // not notified.
            e.printStackTrace();
        }
    }
}
