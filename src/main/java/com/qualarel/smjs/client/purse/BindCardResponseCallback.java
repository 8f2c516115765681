/*
 * Handles the bind-card reply. It shows the reply's info text, re-enables the submit button and
 * sets BankListActivity.reload. When isBind is set, it also marks the stored login info as bound
 * and opens BankListActivity unless the screen was entered "fromlist". It then finishes the
 * screen. A non-success status only re-enables the button and shows the bean's now text.
 */
package com.qualarel.smjs.client.purse;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.login.model.LoginInfo;
import com.qualarel.smjs.client.utils.JsonWrapper;
import com.qualarel.smjs.client.views.LoadingToast;

import org.json.JSONException;
import org.json.JSONObject;

class BindCardResponseCallback extends BaseCallback<SmjsHttpBean> {

    final BindCardActivity activity;

    BindCardResponseCallback(final BindCardActivity activity, Context context, boolean mIsProgress) {
        super(context, mIsProgress);
        this.activity = activity;
    }

    @Override
    public void onSuccess(SmjsHttpBean data) {
        try {
            JSONObject jObject = new JSONObject(data.getJsonStr());
            JsonWrapper json = new JsonWrapper(jObject);
            String message = json.getString("info");
            LoadingToast.show(activity, message, Toast.LENGTH_SHORT, LoadingToast.LoadStatus.LOAD_NOIMG);
                // Undoes the disable done by BindCardSubmitListener when the request was sent.
                activity.sureButton.setEnabled(true);
            BankListActivity.reload = true;
            if (activity.isBind) {
                // 标记当前用户已绑卡并保存
                LoginInfo info = ClientApplication.getInstance().getLoginInfo();
                info.setBinding(true);
                // The flag is written back through setLoginInfo so the bound state is kept for
                // later reads.
                ClientApplication.getInstance().setLoginInfo(info);
                // A fresh list screen is started only when this screen was not entered with from
                // "fromlist".
                if (!"fromlist".equals(activity.from)) {
                    activity.startActivity(new Intent(activity, BankListActivity.class));
                }
                activity.notifyAndFinish();
                activity.finish();
            }
            else {
                activity.finish();
            }
        } catch (JSONException e) {
            // A reply that cannot be parsed as JSON skips everything above, so the button stays
            // disabled and the screen stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void onOtherStatus(SmjsHttpBean result) {
        activity.sureButton.setEnabled(true);
        LoadingToast.show(activity, result.getNow(), Toast.LENGTH_SHORT, LoadingToast.LoadStatus.LOAD_NOIMG);
    }

}
