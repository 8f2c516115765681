/*
 * Stand-in for com.ihengtu.xmpp.core, the app's XMPP wrapper library (not served): listens for
 * message stanzas on the logged-in connection and hands each to the installed handler (none: dropped).
 */
package com.ihengtu.xmpp.core.handler;

import android.content.Context;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

public class MessageManagerHandler implements PacketListener {
    private static MessageManagerHandler instance;
    private volatile XmppMessageHandler handler;

    private MessageManagerHandler() {
    }

    public static synchronized MessageManagerHandler getInstance(Context context) {
        if (instance == null) {
            instance = new MessageManagerHandler();
        }
        return instance;
    }

    /** Null detaches the current handler. */
    public void setXmppMessageHandler(XmppMessageHandler handler) {
        this.handler = handler;
    }

    /** Called by XmppLogin once the connection is logged in. */
    public void listen(Connection connection) {
        connection.removePacketListener(this);
        connection.addPacketListener(this, new PacketTypeFilter(Message.class));
    }

    @Override
    public void processPacket(Packet packet) {
        XmppMessageHandler current = handler;
        if (current != null) {
            current.addXmppMessage((Message) packet);
        }
    }
}
