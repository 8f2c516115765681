/*
 * Handles the reply to a request that changes the pay password. Success shows a fixed success tip.
 * Any other status shows the reply's info text. Both paths then call notifyFinishToVerification on
 * the password screen.
 */
package com.qualarel.smjs.client.purse;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.JsonWrapper;
import com.qualarel.smjs.client.views.LoadingToast;

class ModifyPayPasswordCallback extends BaseCallback<SmjsHttpBean> {
    final SetPayPasswordActivity activity;

    ModifyPayPasswordCallback(SetPayPasswordActivity setPayPasswordActivity, Context context, boolean isShowProgressBox) {
        super(context, isShowProgressBox);
        this.activity = setPayPasswordActivity;
    }

    @Override
    public void onSuccess(SmjsHttpBean data) {
        activity.showTip("修改支付密码成功", LoadingToast.LoadStatus.LOAD_NOIMG);
        activity.notifyFinishToVerification();

    }

    @Override
    public void onOtherStatus(SmjsHttpBean data) {
        try {
            // A JSON parse error skips both the tip and the notice.
            // A failed request brings no JSON text, only the bean's info.
            JsonWrapper wrapper = new JsonWrapper(data.getJsonStr() == null
                    ? new JSONObject().put("info", data.getInfo()) : new JSONObject(data.getJsonStr()));
            // The info text becomes the tip whether it was read from the reply JSON or copied from
            // the bean.
            String info = wrapper.getString("info");

            activity.showTip(info, LoadingToast.LoadStatus.LOAD_NOIMG);
            activity.notifyFinishToVerification();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
