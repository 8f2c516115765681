/*
 * Handles the reply to a verification-code check by parsing it into LoginInfo and branching on the
 * registration flag and account status. A registered, active account starts the XMPP login in the
 * background, stores the login info, mobile and photo on the ClientApplication singleton, and
 * closes the verification screen. An unregistered number goes on to SettingPassword, carrying the
 * mobile and the code the user typed. A disabled account only gets a toast.
 */
package com.qualarel.smjs.client.login;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.login.model.LoginInfo;
import com.qualarel.smjs.client.utils.ToastUtil;
import com.qualarel.smjs.client.xmpp.manager.XmppConnectionHelper;

class VerifyCodeCallback extends BaseCallback<SmjsHttpBean> {

    final VerificationActivity activity;
    final String mobile;
    final String verifyCode;

    VerifyCodeCallback(VerificationActivity activity, Context context, boolean showProgress, String mobile, String verifyCode) {
        super(context, showProgress);
        this.activity = activity;
        this.mobile = mobile;
        this.verifyCode = verifyCode;
    }

    @Override
    public void onSuccess(SmjsHttpBean response) {
        // parse returns null only for a null or empty JSON string, and then nothing happens. A
        // reply that fails part-way still gives an object holding the fields read before the
        // failure.
        LoginInfo info = LoginInfo.parse(response.getJsonStr());
        if (info != null) {
            // Any regFlag other than 1 counts as a new number, including the default 0 left when
            // "isreg" was never read.
            if (info.getRegFlag() == 1) {//注册过
                // Status is compared as a string, so only the exact "1" logs in. Any other value,
                // including null, shows the disabled-account toast and leaves the screen open.
                if ("1".equals(info.getStatus())) {//正常
                    XmppConnectionHelper.loginAsync(info.getUserId());
                    ClientApplication.getInstance().setLoginInfo(info);
                    ClientApplication.getInstance().setMobile(mobile);
                    ClientApplication.getInstance().setPhoto(info.getPhoto());
                    activity.finish();
                } else {//停用
                    ToastUtil.show(activity, activity.getString(R.string.login_user_ting_yong), Toast.LENGTH_SHORT);
                }
            } else {
                Intent intent = new Intent(activity, SettingPassword.class);
                // The fixed flag "1", the mobile and the code are the only data this path hands to
                // SettingPassword.
                intent.putExtra("flag", "1");
                intent.putExtra("mobile", mobile);
                intent.putExtra("verify", verifyCode);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onOtherStatus(SmjsHttpBean errorResponse) {
        // The server's message is shown unchanged.
        ToastUtil.show(activity, errorResponse.getNow(), Toast.LENGTH_SHORT);
    }
}
