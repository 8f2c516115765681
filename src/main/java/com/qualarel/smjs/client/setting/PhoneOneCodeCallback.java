/*
 * Handles the server reply to the first phone-change step. On success it reads the integer in the
 * response's data field and opens PersonalSettingChagePhoneTwo with a phone number and that value,
 * then finishes this screen. Any other status only shows the server's message, so the user stays
 * here. It reads the typed number, openId, type and app from the activity it holds.
 */
package com.qualarel.smjs.client.setting;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.JsonWrapper;
import com.qualarel.smjs.client.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneOneCodeCallback extends BaseCallback<SmjsHttpBean> {
    final PersonalSettingChagePhoneOne activity;

    PhoneOneCodeCallback(PersonalSettingChagePhoneOne activity, Context context, boolean requesting) {
        super(context, requesting);
        this.activity = activity;
    }
    @Override
    public void onSuccess(SmjsHttpBean data) {
        try {
            // If the body is not valid JSON, the JSONException is caught below and nothing after
            // this line runs, so no navigation happens.
            int code = new JsonWrapper(new JSONObject(data.getJsonStr())).getInt("data");

            Intent intent = new Intent(this.activity, PersonalSettingChagePhoneTwo.class);
            intent.putExtra("phone", this.activity.phoneInput.getText().toString());
            intent.putExtra("code", code);

            // With a non-empty openId, the typed phone is replaced by the mobile stored in app,
            // because putExtra with the same key overwrites the earlier value; openid and type are
            // added too.
            if (this.activity.openId != null && !"".equals(this.activity.openId)){
                intent.putExtra("phone", this.activity.app.getMobile());
                intent.putExtra("openid", this.activity.openId);
                intent.putExtra("type", this.activity.type);
            }

            this.activity.startActivity(intent);
            // Finishing step one removes it from the back stack, so leaving step two does not
            // return here.
            this.activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOtherStatus(SmjsHttpBean data) {
        ToastUtil.show(this.activity, data.getNow(), Toast.LENGTH_SHORT);
    }
}
