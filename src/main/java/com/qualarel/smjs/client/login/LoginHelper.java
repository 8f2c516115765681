/*
 * Static helpers around the login state held by ClientApplication. isLoggedIn reads the stored
 * login info, and redirectToLogin picks a login screen by whether a login token is stored. Both
 * logout paths end the XMPP session, blank the stored password, login info and session id, then
 * redirect.
 */
package com.qualarel.smjs.client.login;

import android.content.Context;
import android.content.Intent;

import com.qualarel.smjs.client.AppManager;
import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.login.model.LoginInfo;
import com.qualarel.smjs.client.xmpp.manager.XmppConnectionHelper;

public class LoginHelper {

    public static boolean isLoggedIn() {
        LoginInfo mLoginInfo = ClientApplication.getInstance().getLoginInfo();
        // True only when login info exists and its user id is neither null nor empty.
        return mLoginInfo != null
                && mLoginInfo.getUserId() != null
                && !"".equals(mLoginInfo.getUserId());
    }

    public static void redirectToLogin(Context context) {
        String token = ClientApplication.getInstance().getLoginToken();
        // With a non-empty token the password screen SecondLoginActivity opens; otherwise the
        // code-based VerificationActivity opens.
        if (null != token && !"".equals(token)) {
            context.startActivity(new Intent(context, SecondLoginActivity.class));
        } else {
            context.startActivity(new Intent(context, VerificationActivity.class));
        }
    }

    public static void logout(Context context) {
        XmppConnectionHelper.logoutXmpp();
        ClientApplication.getInstance().setPassword("");
        ClientApplication.getInstance().setLoginInfo(null);
        ClientApplication.sessionId = "";
        redirectToLogin(context);
    }

    /**
     * 将登录信息清空
     */
    public static void logoutAndClear(Context context) {
        // Set first so that after a new login SecondLoginResultCallback opens TabHomeActivity,
        // since finishAllActivity below closes the screens it could return to.
        SecondLoginActivity.fromHome = true;
        XmppConnectionHelper.logoutXmpp();
        ClientApplication.getInstance().setPassword("");
        ClientApplication.getInstance().setLoginInfo(null);
        ClientApplication.sessionId = "";
        AppManager.getInstance().finishAllActivity();
        redirectToLogin(context);
    }
}
