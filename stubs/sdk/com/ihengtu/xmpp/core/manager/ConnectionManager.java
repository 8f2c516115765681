/*
 * Stand-in for com.ihengtu.xmpp.core, the app's XMPP wrapper library (not served): owns the one
 * Smack connection to host:port for the XMPP domain chat.example. Smack brings a lost connection
 * back and logs it in again by itself, except after the server ended the session with a stream
 * error; then it stays out until the app logs in again. A stream error that is a conflict (the
 * account logged in elsewhere) is reported with its own status.
 */
package com.ihengtu.xmpp.core.manager;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;

import java.io.FilterReader;
import java.io.IOException;
import java.util.regex.Pattern;

public class ConnectionManager {
    public static boolean DEBUG_LOG;
    public static String host;
    public static int port;
    private static final String SERVICE_NAME = "chat.example";

    private static final ConnectionListener STATUS_LISTENER = new StatusListener();
    private static ConnectionManager instance;
    private XMPPConnection connection;
    private volatile ConnectionConfiguration config;

    private ConnectionManager() {
    }

    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    /** The current connection, or null before the first connect and after a logout. */
    public synchronized Connection getConnection() {
        return connection;
    }

    /** Connects on a new thread and returns at once. */
    public void connect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    connectNow();
                } catch (XMPPException e) {
                    e.printStackTrace();
                }
            }
        }, "xmpp-connect").start();
    }

    /** Connects on the calling thread unless connected; a connection that was logged in logs in again. */
    public synchronized XMPPConnection connectNow() throws XMPPException {
        if (connection == null) {
            config = new ConnectionConfiguration(host, port, SERVICE_NAME);
            config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
            if (DEBUG_LOG) {
                System.setProperty("smack.debuggerClass", "org.jivesoftware.smack.debugger.ConsoleDebugger");
            }
            config.setDebuggerEnabled(DEBUG_LOG);
            connection = new WatchedConnection(config);
        }
        if (!connection.isConnected()) {
            config.setReconnectionAllowed(true);
            connection.connect();
            connection.removeConnectionListener(STATUS_LISTENER);
            connection.addConnectionListener(STATUS_LISTENER);
        }
        return connection;
    }

    /** Drops the connection and closes it on a new thread, sending the given unavailable presence. */
    public synchronized void disconnect(final Presence presence) {
        final XMPPConnection closing = connection;
        connection = null;
        if (closing != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    closing.disconnect(presence);
                }
            }, "xmpp-disconnect").start();
        }
    }

    /**
     * Notes whether the server ended the stream with a conflict: Smack 3.2.1 reads a stream error's
     * condition followed by a text as the code "text", so the condition is taken from the stream.
     */
    private static final class WatchedConnection extends XMPPConnection {
        private static final Pattern CONFLICT =
                Pattern.compile("<conflict\\s+xmlns=['\"]urn:ietf:params:xml:ns:xmpp-streams['\"]");
        private final StringBuilder recent = new StringBuilder();
        private volatile boolean conflict;

        WatchedConnection(ConnectionConfiguration config) {
            super(config);
        }

        /** Smack calls this on each new stream, once its reader is made and before it is read. */
        @Override
        protected void initDebugger() {
            super.initDebugger();
            conflict = false;
            recent.setLength(0);
            reader = new FilterReader(reader) {
                @Override
                public int read(char[] buffer, int offset, int length) throws IOException {
                    int count = super.read(buffer, offset, length);
                    if (count > 0) {
                        recent.append(buffer, offset, count);
                        conflict |= CONFLICT.matcher(recent).find();
                        recent.delete(0, Math.max(0, recent.length() - 100));
                    }
                    return count;
                }
            };
        }
    }

    /** Reports a lost connection, a conflict and a connection that came back logged in. */
    private static final class StatusListener implements ConnectionListener {
        @Override
        public void connectionClosed() {
        }

        @Override
        public void connectionClosedOnError(Exception e) {
            // Smack 3.2.1 reads a conflict with a text as the code "text", so its own reconnection
            // would not tell it apart: no stream error from the server is followed by a reconnect.
            if (e instanceof XMPPException && ((XMPPException) e).getStreamError() != null) {
                ConnectionConfiguration config = getInstance().config;
                if (config != null) {
                    config.setReconnectionAllowed(false);
                }
            }
            WatchedConnection connection = (WatchedConnection) getInstance().getConnection();
            LoginManager.getInstance().change(null, LoginManager.LoginStatus.unlogin,
                    connection != null && connection.conflict ? LoginManager.STATUS_CONFLICT
                            : LoginManager.STATUS_CONNECTION_LOST);
        }

        @Override
        public void reconnectingIn(int seconds) {
        }

        @Override
        public void reconnectionSuccessful() {
            LoginManager.getInstance().change(null, LoginManager.LoginStatus.logined,
                    LoginManager.STATUS_RECONNECTED);
        }

        @Override
        public void reconnectionFailed(Exception e) {
        }
    }
}
