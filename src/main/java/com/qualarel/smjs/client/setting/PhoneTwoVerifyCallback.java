/*
 * Handles the reply to code verification on the second step. Success moves on to the activity's
 * bindPhone; other statuses show the server's message and leave the user on the screen.
 */
package com.qualarel.smjs.client.setting;

import android.content.Context;
import android.widget.Toast;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.ToastUtil;

class PhoneTwoVerifyCallback extends BaseCallback<SmjsHttpBean> {
    final PersonalSettingChagePhoneTwo activity;

    PhoneTwoVerifyCallback(PersonalSettingChagePhoneTwo activity, Context context, boolean requesting) {
        super(context, requesting);
        this.activity = activity;
    }

    @Override
    public void onSuccess(SmjsHttpBean data) {
        this.activity.bindPhone();
    }

    @Override
    public void onOtherStatus(SmjsHttpBean data) {
        ToastUtil.show(this.activity, data.getNow(), Toast.LENGTH_SHORT);
    }
}
