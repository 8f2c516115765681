/*
 * Stand-in for com.ihengtu.xmpp.core, the app's XMPP wrapper library (not served): logs the user in
 * on the calling thread (connecting first if needed) and out again, and reports each change through
 * LoginManager's broadcast. The login tag is not used by this stand-in.
 */
package com.ihengtu.xmpp.core.login;

import android.content.Context;

import com.ihengtu.xmpp.core.handler.MessageManagerHandler;
import com.ihengtu.xmpp.core.manager.ConnectionManager;
import com.ihengtu.xmpp.core.manager.LoginManager;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;

public class XmppLogin {
    private XmppLogin() {
    }

    /** Blocks until logged in or failed; a failure leaves the state unlogin and broadcasts nothing. */
    public static void login(Context context, String user, String password, String resource, String loginTag) {
        LoginManager manager = LoginManager.getInstance();
        manager.change(context, LoginManager.LoginStatus.logining, 0);
        try {
            XMPPConnection connection = ConnectionManager.getInstance().connectNow();
            if (!connection.isAuthenticated()) {
                connection.login(user, password, resource);
            }
            MessageManagerHandler.getInstance(context).listen(connection);
            manager.change(context, LoginManager.LoginStatus.logined, LoginManager.STATUS_LOGINED);
        } catch (XMPPException | IllegalStateException e) {
            e.printStackTrace();
            manager.change(context, LoginManager.LoginStatus.unlogin, 0);
        }
    }

    /** Logs out: the connection is closed with the given status text (none when empty). */
    public static void loginout(Context context, String status) {
        Presence presence = new Presence(Presence.Type.unavailable);
        if (status != null && status.length() > 0) {
            presence.setStatus(status);
        }
        ConnectionManager.getInstance().disconnect(presence);
        LoginManager.getInstance().change(context, LoginManager.LoginStatus.unlogin, LoginManager.STATUS_LOGGED_OUT);
    }
}
