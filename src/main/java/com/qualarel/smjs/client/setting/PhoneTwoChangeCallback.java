/*
 * Handles the reply to the final phone change. On success it stores the activity's phone in the
 * application, shows the server's message and calls LoginHelper.logoutAndClear, ending the
 * session. Other statuses only show the message.
 */
package com.qualarel.smjs.client.setting;

import android.widget.Toast;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.login.LoginHelper;
import com.qualarel.smjs.client.utils.ToastUtil;

class PhoneTwoChangeCallback extends BaseCallback<SmjsHttpBean> {
    final PersonalSettingChagePhoneTwo activity;

    PhoneTwoChangeCallback(PersonalSettingChagePhoneTwo activity) {
        // The activity is both the context and the owner; false is passed as BaseCallback's second
        // argument.
        super(activity, false);
        this.activity = activity;
    }

    @Override
    public void onSuccess(SmjsHttpBean data) {
    	ClientApplication.getInstance().setMobile(this.activity.phone);
    	ToastUtil.show(this.activity, data.getNow(), Toast.LENGTH_SHORT);
        LoginHelper.logoutAndClear(this.activity);

    }

    @Override
    public void onOtherStatus(SmjsHttpBean data) {
        ToastUtil.show(this.activity, data.getNow(), Toast.LENGTH_SHORT);
    }
}
