/*
 * Sends PushIQ packets of type SET over the current connection. One method registers for push with
 * the app version; the other only reports a status.
 */
package com.qualarel.smjs.client.xmpp.manager;

import com.qualarel.smjs.client.ClientApplication;
import com.ihengtu.xmpp.core.manager.ConnectionManager;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.packet.IQ;

/**
 * @description 推送消息
 */
public class PushSender {
    /**
     * Nothing is sent without login info or with a null status or register.
     */
    public static void sendRegisterPush(String status, String register) {
        if (ClientApplication.getInstance().getLoginInfo() == null || status == null || register == null) {
            return;
        }

        String myuid = ClientApplication.getInstance().getLoginInfo().getUserId();
        String serviceName = XmppPrefs.getServiceName(ClientApplication.getInstance());
        String resource = "android";
        String from = myuid + "_" + 1 + "_sm@" + serviceName
                + "/" + resource;

        PushIQ pi = new PushIQ();
        pi.setFrom(from);
        pi.setStatus(status);
        pi.setRegister(register);
        pi.setAppVersion(ClientApplication.getInstance().getVersionName());

        pi.setType(IQ.Type.SET);

        // A missing connection skips the send, and send errors are printed rather than thrown.
        try {
            Connection connection = ConnectionManager.getInstance().getConnection();
            if (connection != null) {
                connection.sendPacket(pi);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Register and appversion keep their empty defaults, so they go out as empty attributes.
     */
    public static void sendStatusPush(String status) {
        if (ClientApplication.getInstance().getLoginInfo() == null || status == null) {
            return;
        }

        String myuid = ClientApplication.getInstance().getLoginInfo().getUserId();
        String serviceName = XmppPrefs.getServiceName(ClientApplication.getInstance());
        String resource = "android";
        String from = myuid + "_" + 1 + "_sm@" + serviceName
                + "/" + resource;

        PushIQ pi = new PushIQ();
        pi.setFrom(from);
        pi.setStatus(status);

        pi.setType(IQ.Type.SET);

        try {
            Connection connection = ConnectionManager.getInstance().getConnection();
            if (connection != null) {
                connection.sendPacket(pi);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
