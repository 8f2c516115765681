/*
 * Static entry points for the XMPP session: server settings, background login, logout, and a local
 * broadcast receiver for connection status changes.
 */
package com.qualarel.smjs.client.xmpp.manager;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.qualarel.smjs.client.ClientApplication;
import com.ihengtu.xmpp.core.login.XmppLogin;
import com.ihengtu.xmpp.core.manager.ConnectionManager;

public class XmppConnectionHelper {
    /**
     * Sets static fields on ConnectionManager, so it has to run before a connection is made.
     */
    public static void configure() {
        ConnectionManager.DEBUG_LOG = true;

        ConnectionManager.host = "openfire.chat.example";
        ConnectionManager.port = 6222;
    }

    public static void loginAsync(String name) {
        new LoginThread(name).start();
    }

    /**
     * The offline status is sent before logging out, while the connection can still carry it. A
     * fresh login tag is saved afterwards, so the next login uses a different tag.
     */
    public static void logoutXmpp() {
        PushSender.sendStatusPush("0");
        // 注销登录
        XmppLogin.loginout(ClientApplication.getInstance(), "");
        String newTag = XmppPrefs.generateLoginTag();
        XmppPrefs.saveLoginTag(ClientApplication.getInstance(), newTag);
    }

    /**
     * The caller must keep the returned receiver and pass it to unregisterXmppReceiver; only
     * broadcasts with this action reach it.
     */
    public static XmppReceiver registerXmppReceiver(Context context) {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        // Create a new Intent filter
        IntentFilter filter = new IntentFilter();
        filter.addAction("smjs.client.im.xmppchanged");
        // Instantiate a new receiver
        XmppReceiver receiver = new XmppReceiver();
        // Register the receiver
        lbm.registerReceiver(receiver, filter);

        return receiver;
    }

    public static void unregisterXmppReceiver(Context context,
                                              XmppReceiver receiver) {
        // A null receiver is ignored, so this is harmless when registration never happened.
        if (receiver != null) {
            LocalBroadcastManager lbm = LocalBroadcastManager
                    .getInstance(context);
            lbm.unregisterReceiver(receiver);
        }
    }
}
