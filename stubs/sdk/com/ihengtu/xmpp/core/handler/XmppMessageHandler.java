/* Stand-in for com.ihengtu.xmpp.core, the app's XMPP wrapper library (not served): what the app installs to get chat messages. */
package com.ihengtu.xmpp.core.handler;

import org.jivesoftware.smack.packet.Message;

public interface XmppMessageHandler {
    /** A delivery receipt for an earlier message; this stand-in reports none. */
    boolean updateReceipt(String veid, int status, boolean isMc);

    void addXmppMessage(Message message);
}
