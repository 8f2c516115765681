/*
 * Handles the reply to a code request made from the second step. On success it stores the integer
 * in the response's data field, as text, in the activity's code field, replacing any earlier
 * value. Other statuses show the server's message.
 */
package com.qualarel.smjs.client.setting;

import android.widget.Toast;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.JsonWrapper;
import com.qualarel.smjs.client.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneTwoCodeCallback extends BaseCallback<SmjsHttpBean> {
    final PersonalSettingChagePhoneTwo activity;

    PhoneTwoCodeCallback(PersonalSettingChagePhoneTwo activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SmjsHttpBean data) {
        try {
            JsonWrapper wrapper = new JsonWrapper(new JSONObject(data.getJsonStr()));
            // Concatenating with "" turns the int into text, e.g. 1234 becomes "1234"; invalid
            // JSON leaves code unchanged.
            this.activity.code = "" + wrapper.getInt("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOtherStatus(SmjsHttpBean data) {
        ToastUtil.show(this.activity, data.getNow(), Toast.LENGTH_SHORT);
    }
}
