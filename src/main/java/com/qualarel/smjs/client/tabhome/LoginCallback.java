/*
 * Handles the automatic-login reply started from the splash. Success needs a parsed LoginInfo with
 * reg flag 1 and status "1": then the XMPP login starts, login info, mobile, password and photo
 * are stored, and the home tab opens. Every other outcome, including other statuses and
 * update-required replies, calls jumpToHome, which clears the saved password before opening home.
 * The next launch will then not try automatic login.
 */
package com.qualarel.smjs.client.tabhome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.index.tab.TabHomeActivity;
import com.qualarel.smjs.client.login.model.LoginInfo;
import com.qualarel.smjs.client.xmpp.manager.XmppConnectionHelper;

final class LoginCallback extends BaseCallback<SmjsHttpBean> {
    final String mobile;
    final String password;
    /**
     * Must be an Activity, since both paths cast it to finish it.
     */
    final Context context;

    LoginCallback(String mobile, String password, Context context) {
        this.mobile = mobile;
        this.password = password;
        this.context = context;
    }

    @Override
    public void onSuccess(SmjsHttpBean httpBean) {
        // A null parse result counts as failure, like a wrong flag or status.
        LoginInfo loginInfo = LoginInfo.parse(httpBean.getJsonStr());
        if (loginInfo != null) {
            // 登陆成功则保存用户信息,然后跳转到首页
            if (loginInfo.getRegFlag() == 1) {
                if ("1".equals(loginInfo.getStatus())) {
                    XmppConnectionHelper.loginAsync(loginInfo.getUserId());
                    ClientApplication.getInstance()
                            .setLoginInfo(loginInfo);
                    ClientApplication.getInstance()
                            .setMobile(mobile);
                    // Storing the password again lets the next launch log in automatically.
                    ClientApplication.getInstance()
                            .setPassword(password);
                    ClientApplication.getInstance()
                            .setPhoto(loginInfo.getPhoto());
                    context.startActivity(new Intent(context, TabHomeActivity.class));
                    ((Activity) context).finish();

                } else {
                    LoginHelper.jumpToHome(context);
                }
            } else {

                LoginHelper.jumpToHome(context);
            }
        } else {
            LoginHelper.jumpToHome(context);
        }
    }

    @Override
    public void onOtherStatus(SmjsHttpBean httpBean) {

        LoginHelper.jumpToHome(context);

    }

    @Override
    public void onUpdateRequired(SmjsHttpBean httpBean) {
        LoginHelper.jumpToHome(context);
    }
}
