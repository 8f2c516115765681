/*
 * Stand-in for com.ihengtu.xmpp.core, the app's XMPP wrapper library (not served): the login state,
 * and the local broadcast "smjs.client.im.xmppchanged" with int extra "status" sent on each change:
 * 35 logged in, 38 logged in again after a lost connection came back, 33 connection lost,
 * 36 the server ended the session because the account logged in elsewhere, 37 logged out.
 */
package com.ihengtu.xmpp.core.manager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class LoginManager {
    public enum LoginStatus {
        unlogin, logining, logined
    }

    public static final int STATUS_LOGINED = 35;
    public static final int STATUS_RECONNECTED = 38;
    public static final int STATUS_CONNECTION_LOST = 33;
    public static final int STATUS_CONFLICT = 36;
    public static final int STATUS_LOGGED_OUT = 37;

    private static LoginManager instance;
    private volatile LoginStatus loginStatus = LoginStatus.unlogin;
    private Context context;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public LoginStatus getLoginStatus() {
        return loginStatus;
    }

    /** Sets the state; a non-zero code is broadcast to the app (context: the one the app logged in with). */
    public void change(Context context, LoginStatus status, int code) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        loginStatus = status;
        if (code != 0 && this.context != null) {
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(
                    new Intent("smjs.client.im.xmppchanged").putExtra("status", code));
        }
    }
}
