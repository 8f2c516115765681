/*
 * Handles the reply to a "code not received" request. Success opens the VerifyNotReceive screen on
 * the UI thread; other statuses show the server's message.
 */
package com.qualarel.smjs.client.setting;

import android.widget.Toast;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.ToastUtil;

class PhoneTwoNotReceiveCallback extends BaseCallback<SmjsHttpBean> {
    final PersonalSettingChagePhoneTwo activity;

    PhoneTwoNotReceiveCallback(PersonalSettingChagePhoneTwo activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SmjsHttpBean data) {
        // runOnUiThread runs the runnable at once on the main thread, or posts it there from any
        // other thread.
        this.activity.runOnUiThread(new PhoneTwoNotReceiveRunnable(this));
    }

    @Override
    public void onOtherStatus(SmjsHttpBean data) {
        ToastUtil.show(this.activity, data.getNow(), Toast.LENGTH_SHORT);
    }
}
