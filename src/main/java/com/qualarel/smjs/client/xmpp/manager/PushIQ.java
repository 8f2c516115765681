/*
 * Builds the jabber:iq:push child element that PushSender sends to register for push or to report
 * status.
 */
package com.qualarel.smjs.client.xmpp.manager;

import org.jivesoftware.smack.packet.IQ;

public class PushIQ extends IQ {
    /**
     * Both PushSender methods override status; register and appversion default to empty strings,
     * which still appear as attributes.
     */
    String status = "0";

    String register = "";
    String appVersion = "";

    public PushIQ() {

    }

    public String getRegister() {
        return register;
    }

    public void setRegister(String register) {
        this.register = register;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Each attribute is written whenever its value is non-null. Values go in unescaped. With
     * register "1", status "1" and an empty version the output is <push xmlns="jabber:iq:push"
     * register="1" appversion="">1</push>.
     */
    @Override
    public String getChildElementXML() {
        StringBuilder buf = new StringBuilder();
        buf.append("<push");
        buf.append(" ");
        buf.append("xmlns=\"");
        buf.append("jabber:iq:push");
        buf.append("\"");
        if (getRegister() != null || "".equals(getRegister())) {
            buf.append(" ");
            buf.append("register").append("=").append("\"")
                    .append(getRegister() + "").append("\"");
        }

        if (getAppVersion() != null || "".equals(getAppVersion())) {
            buf.append(" ");
            buf.append("appversion").append("=").append("\"")
                    .append(getAppVersion() + "").append("\"");
        }

        buf.append(">").append(getStatus()).append("</push>");
        return buf.toString();
    }
}
