/*
 * Process-wide hub for incoming chat messages. handleMessage gives each message to a per-call
 * callback and then, when enabled, fans it out to the registered listeners. It also holds the XMPP
 * message handler and the demand listener that XmppReceiver attaches and detaches.
 */
package com.qualarel.smjs.client.xmpp.manager;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.xmpp.beans.Msg;
import com.ihengtu.xmpp.core.handler.XmppMessageHandler;

import java.util.ArrayList;
import java.util.List;

public class MessageDispatcher {

    public static interface MessageListener {
        enum MessageEvent {RECEIVE_MSG, REMOVE_MSG, UPDATE_MSG, CANCEL_LOGIN}

        public void onMessageEvent(Msg msg, MessageEvent event);
    }

    /**
     * When false, handleMessage still runs the callback but skips notifying listeners.
     */
    public boolean enabled = true;
    private List<MessageListener> listeners = new ArrayList<MessageListener>();
    private static MessageDispatcher instance;
    public XmppMessageHandler messageHandler = new SystemMessageHandler();
    /**
     * XmppReceiver adds and removes this same instance, so removal matches what was added.
     */
    public DemandManager.DemandListener demandListener = new DefaultDemandListener();

    private MessageDispatcher() {
    }

    public static MessageDispatcher getInstance() {
        if (instance == null) {
            instance = new MessageDispatcher();
        }
        return instance;
    }

    /**
     * Synchronised on the dispatcher, so messages are handled one at a time. Nothing happens
     * without login info or with a null message; the callback runs before the listeners.
     */
    public synchronized void handleMessage(Msg msg, MessageCallback callback) {
        if (ClientApplication.getInstance().getLoginInfo() == null || msg == null) {
            return;
        }

        callback.onMessage(msg);

        if (enabled) {
            notifyListeners(msg, MessageListener.MessageEvent.RECEIVE_MSG);
        }

    }

    /**
     * Null and duplicate listeners are ignored.
     */
    public void addMessageListener(MessageListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeMessageListener(MessageListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Listeners are called on a copy taken under the lock, so they can register or unregister
     * during the callback.
     */
    public void notifyListeners(Msg msg, MessageListener.MessageEvent event) {
        MessageListener[] snapshot = null;
        synchronized (listeners) {
            snapshot = new MessageListener[listeners.size()];
            listeners.toArray(snapshot);
        }

        for (int i = 0; i < snapshot.length; i++) {
            snapshot[i].onMessageEvent(msg, event);
        }
    }
}
