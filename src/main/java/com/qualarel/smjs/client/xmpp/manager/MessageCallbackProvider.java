/*
 * A single shared callback, created on the first request, that writes the tid, title and content
 * of each system message to the debug log and does nothing with other messages.
 */
package com.qualarel.smjs.client.xmpp.manager;

import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.xmpp.beans.Msg;
import com.qualarel.smjs.client.xmpp.beans.SystemMsgBean;

/**
 * The callback MessageDispatcher hands each accepted message to before its listeners; it records
 * system messages in the log.
 */
public class MessageCallbackProvider implements MessageCallback {

    private static MessageCallbackProvider instance;

    private MessageCallbackProvider() {
    }

    public static MessageCallbackProvider getInstance() {
        if (instance == null) {
            instance = new MessageCallbackProvider();
        }
        return instance;
    }

    @Override
    public void onMessage(Msg msg) {
        // A null message, or any other Msg subtype, fails this test and is ignored.
        if (msg instanceof SystemMsgBean) {
            SystemMsgBean bean = (SystemMsgBean) msg;
            LogUtil.debug("MessageCallback", "system message " + bean.tid + ":" + bean.title + ":" + bean.content);
        }
    }
}
