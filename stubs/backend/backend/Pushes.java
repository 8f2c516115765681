/*
 * Part of the backend stand-in (see Backend): XMPP on the server side, with real Smack against the
 * XMPP server (prosody, stubs/prosody.cfg.lua, 127.0.0.1:6222, domain chat.example). Each user gets
 * the account the app logs in with (<userid>_1_sm, password "android") by in-band registration when
 * Store creates the user; pushes go out from the server's own account "backend_push": the demand IQ
 * (jabber:iq:demand) when an order is accepted, system messages (subject system_message) and the
 * disabled-account notice (subject system_roll). Title, servertime and demand travel as Smack
 * message properties. Without a running XMPP server each step is only logged.
 */
package backend;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public final class Pushes {
    static final String DOMAIN = "chat.example";
    static final String PASSWORD = "android";
    private static final String SENDER = "backend_push";
    private static XMPPConnection sender;

    private Pushes() {
    }

    /** The XMPP account (node) the app logs in with for a user. */
    public static String account(String userId) {
        return userId + "_1_sm";
    }

    /** Creates the user's XMPP account; an account that exists already is kept. */
    public static void createAccount(String userId) {
        XMPPConnection connection = newConnection();
        try {
            connection.connect();
            register(connection, account(userId));
        } catch (XMPPException e) {
            System.err.println("XMPP account " + account(userId) + " not created: " + e);
        } finally {
            connection.disconnect();
        }
    }

    /** The demand IQ telling the order's user that the order was accepted. */
    public static void demandConfirm(Order order) {
        final String xml = "<demand xmlns=\"jabber:iq:demand\" id=\"" + order.id + "\" action=\"confirm\" servertime=\""
                + System.currentTimeMillis() / 1000 + "\"/>";
        IQ iq = new IQ() {
            @Override
            public String getChildElementXML() {
                return xml;
            }
        };
        iq.setType(IQ.Type.SET);
        iq.setTo(account(order.userId) + "@" + DOMAIN + "/android");
        send(iq);
    }

    /** A system message to the user: its title and content, with a new message id. */
    public static void systemMessage(String userId, String title, String content) throws JSONException {
        String id = UUID.randomUUID().toString().replace("-", "");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JSONObject body = new JSONObject().put("type", "1").put("pic", Images.url("www.service.example", "3F88C5"))
                .put("id", id).put("content", content)
                .put("ext", new JSONObject().put("url", "").put("date", now).put("content", content).put("id", id));
        Message message = message(userId, "system_message", body.toString());
        message.setProperty("title", title);
        message.setProperty("servertime", now);
        send(message);
    }

    /** Disables the user: the session ends and the app is told (system_roll). */
    public static void disable(User user) {
        user.disabled = true;
        user.loginToken = null;
        send(message(user.id, "system_roll", ""));
    }

    private static Message message(String userId, String subject, String body) {
        Message message = new Message(account(userId) + "@" + DOMAIN);
        message.setSubject(subject);
        message.setBody(body);
        return message;
    }

    private static synchronized void send(Packet packet) {
        try {
            if (sender == null || !sender.isAuthenticated()) {
                sender = newConnection();
                sender.connect();
                register(sender, SENDER);
                sender.login(SENDER, PASSWORD, "backend");
            }
            sender.sendPacket(packet);
        } catch (XMPPException | IllegalStateException e) {
            System.err.println("XMPP push not sent: " + e);
        }
    }

    private static void register(XMPPConnection connection, String account) throws XMPPException {
        try {
            new AccountManager(connection).createAccount(account, PASSWORD);
        } catch (XMPPException e) {
            if (e.getXMPPError() == null || e.getXMPPError().getCode() != 409) {
                throw e;
            }
        }
    }

    private static XMPPConnection newConnection() {
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 6222, DOMAIN);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        config.setReconnectionAllowed(false);
        return new XMPPConnection(config);
    }
}
