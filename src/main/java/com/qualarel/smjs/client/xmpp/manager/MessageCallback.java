/*
 * Receives each message that MessageDispatcher accepts for handling.
 */
package com.qualarel.smjs.client.xmpp.manager;

import com.qualarel.smjs.client.xmpp.beans.Msg;

public interface MessageCallback {
    public void onMessage(Msg msg);
}
