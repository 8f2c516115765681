/*
 * Runs an XMPP login off the calling thread unless the login manager already reports logined.
 */
package com.qualarel.smjs.client.xmpp.manager;

import com.qualarel.smjs.client.ClientApplication;
import com.ihengtu.xmpp.core.login.XmppLogin;
import com.ihengtu.xmpp.core.manager.LoginManager;

final class LoginThread extends Thread {
    final String userName;

    LoginThread(String userName) {
        this.userName = userName;
    }

    @Override
    public void run() {
        if (LoginManager.getInstance().getLoginStatus() != LoginManager.LoginStatus.logined) {
            // The account name gets the suffix _1_sm, so user 42 logs in as 42_1_sm, the same
            // local part PushSender puts in its from address. The stored login tag goes with it.
            XmppLogin.login(ClientApplication.getInstance(), userName + "_1_sm",
                    "android", "android", XmppPrefs.getLoginTag(ClientApplication.getInstance()));
        }
    }
}
