/*
 * Exercises the app's XMPP push channel against a local server: push registration on login, an
 * order-accept push, system messages, the account lock, a login on another device, and a session
 * the server ends. Before each test, any XMPP session left in the JVM is logged out and a creation
 * listener is registered. Every Connection created after that records the PushIQ packets it sends
 * into pushes and every IQ it receives into answers. Tests start with online(), which waits until
 * the server has answered the first push registration. Dialogs are taken from Robolectric's
 * shown-dialog list and driven by clicking buttons by their text.
 */
package com.qualarel.smjs.client;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ihengtu.xmpp.core.manager.ConnectionManager;
import com.ihengtu.xmpp.core.manager.LoginManager;
import com.qualarel.smjs.client.index.IndexActivity;
import com.qualarel.smjs.client.index.tab.TabHomeActivity;
import com.qualarel.smjs.client.login.SecondLoginActivity;
import com.qualarel.smjs.client.order.OrderActivity;
import com.qualarel.smjs.client.order.OrderDetailActivity;
import com.qualarel.smjs.client.order.bean.OrderBean;
import com.qualarel.smjs.client.setting.SettingActivity;
import com.qualarel.smjs.client.views.ConfirmRemindDialog;
import com.qualarel.smjs.client.views.RemindOneDialog;
import com.qualarel.smjs.client.xmpp.beans.Msg;
import com.qualarel.smjs.client.xmpp.beans.SystemMsgBean;
import com.qualarel.smjs.client.xmpp.chat.ConflictDialogActivity;
import com.qualarel.smjs.client.xmpp.chat.LockDialogActivity;
import com.qualarel.smjs.client.xmpp.manager.MessageDispatcher;
import com.qualarel.smjs.client.xmpp.manager.PushIQ;
import com.qualarel.smjs.client.xmpp.manager.XmppConnectionHelper;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionCreationListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Order;
import backend.Orders;
import backend.Pushes;
import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends JobTest {
    /** The push IQs the app sends, and the IQs the server sends it. */
    private final List<Packet> pushes = new CopyOnWriteArrayList<>();
    /**
     * Both lists are copy-on-write because connection threads append to them while the test thread
     * iterates them in waitFor predicates and in answered(), and that iteration never throws
     * ConcurrentModificationException.
     */
    private final List<Packet> answers = new CopyOnWriteArrayList<>();
    /**
     * The listener is attached to each Connection the library creates while it is registered,
     * including the ones loginElsewhere opens, so answers can also hold IQs received by those
     * sessions.
     */
    private final ConnectionCreationListener watch = new ConnectionCreationListener() {
        @Override
        public void connectionCreated(Connection connection) {
            // Only outgoing PushIQs are recorded, in the order they were sent: the first entry is
            // the registration and the last is the unregistration, which online() and the logout
            // test rely on.
            connection.addPacketSendingListener(pushes::add, new PacketTypeFilter(PushIQ.class));
            // All incoming IQs are kept, including the server's result for the push registration,
            // which answered() matches by packet ID.
            connection.addPacketListener(answers::add, new PacketTypeFilter(IQ.class));
        }
    };

    @Before
    public void noXmppSessionYet() {
        // A new process has none; the JVM may keep one from an earlier test.
        XmppConnectionHelper.logoutXmpp();
        // The listener must be registered before the test logs in, or the first PushIQ would go
        // out before anything listens for it.
        Connection.addConnectionCreationListener(watch);
    }

    @After
    public void stopWatching() {
        // Connection holds the listener statically, so it has to be removed here or it would keep
        // filling this instance's lists during later tests.
        Connection.removeConnectionCreationListener(watch);
    }

    /** J50: an HTTP login logs in to the XMPP server and registers for pushes; logout unregisters. */
    @Test
    public void loginRegistersForPushesAndLogoutUnregisters() {
        User user = online();
        Connection connection = ConnectionManager.getInstance().getConnection();
        // The app logs in as the account derived from the user id, with the resource android.
        assertEquals(Pushes.account(user.id) + "@chat.example/android", connection.getUser());
        // The first PushIQ is the registration: register and appversion are set and the body is 1.
        assertTrue(pushes.get(0).toXML(), pushes.get(0).toXML().contains("register=\"1\" appversion=\"1.0\">1</push>"));

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.tvPSClogout);
        press(shown(ConfirmRemindDialog.class), app.getString(R.string.sure));
        // Logout finishes off the test thread, so the test polls until the connection drops before
        // it reads the final PushIQ.
        waitFor("the XMPP logout", () -> !connection.isConnected());
        String last = pushes.get(pushes.size() - 1).toXML();
        // The last PushIQ is the unregistration, with empty attributes and a body of 0.
        assertTrue(last, last.contains("register=\"\" appversion=\"\">0</push>"));
        assertEquals(LoginManager.LoginStatus.unlogin, LoginManager.getInstance().getLoginStatus());
        assertNull(app.getLoginInfo());
        assertStarted(SecondLoginActivity.class);
    }

    /** J51: the server accepts an order; the order list and the order's detail refresh. */
    @Test
    public void acceptedOrderPushRefreshesTheListAndDetail() throws Exception {
        User user = online();
        Order order = Order.create(user.id);
        order.serveName = "日常保洁";
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        // Fragment 0 lists waiting orders and fragment 1 accepted ones; both are read after setup
        // so that their views already exist.
        ListView waiting = orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.order_list_view);
        ListView accepted = orders.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.order_list_view);
        // The order must first appear in the waiting list so that its absence there at the end
        // shows it moved.
        waitFor("the waiting orders", () -> ids(waiting).contains(order.id));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("orderid", order.id)).setup().get();
        waitFor("the detail", () -> "日常保洁".equals(text(detail, R.id.serviceItems)));

        // A demand IQ with an action the app does not know, before the real one, leaves the connection up.
        IQ unknown = new IQ() {
            @Override
            public String getChildElementXML() {
                return "<demand xmlns=\"jabber:iq:demand\" id=\"" + order.id + "\" action=\"unknown\"/>";
            }
        };
        unknown.setType(IQ.Type.SET);
        unknown.setTo(Pushes.account(user.id) + "@chat.example/android");
        // The second session uses resource other, not android, so it doesn't displace the app's
        // session and open the conflict dialog.
        loginElsewhere(user, "other").sendPacket(unknown);
        // This accept sends the real push; if the unknown IQ had dropped the app's connection, the
        // detail would never refresh and the wait would fail.
        Orders.accept(order.id, "王师傅", "13700001111");
        waitFor("the detail to refresh", () -> "王师傅".equals(text(detail, R.id.technicianName)));
        assertEquals(app.getString(R.string.order_detail_ddfw), text(detail, R.id.tipState));
        // Both lists refresh from the same push: the order moves from waiting to accepted.
        assertTrue(ids(accepted).contains(order.id));
        assertFalse(ids(waiting).contains(order.id));
    }

    /** J52: a system message reaches the dispatcher's listeners, read from its body and extras. */
    @Test
    public void systemMessageReachesTheListeners() throws Exception {
        User user = online();
        SystemMsgBean msg = (SystemMsgBean) systemMessage(user);
        // Title and content are the two strings systemMessage() sends through the backend.
        assertEquals("服务升级", msg.title);
        assertEquals("新增家电清洗服务", msg.content);
        assertEquals("新增家电清洗服务", msg.extContent);
        assertEquals(user.id, msg.uid);
        assertEquals(1, msg.msgType);
        // extId carries the same value as tid.
        assertEquals(msg.tid, msg.extId);
        // The server time is formatted as four-digit year, month and day, then hours, minutes and
        // seconds.
        assertTrue(msg.serverTime, msg.serverTime.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    /** J53: a disabled account gets the lock dialog, whose one button logs out. */
    @Test
    public void disabledAccountIsLockedAndLoggedOut() {
        User user = online();
        // Home opens on its first tab so the lock dialog has a screen to appear over.
        tab(Robolectric.buildActivity(TabHomeActivity.class).setup().get(), 0, IndexActivity.class);
        shadowOf(app).clearNextStartedActivities(); // the home page's storage permission prompt
        // The backend disables the account, and the app learns of it over the push channel.
        Pushes.disable(user);
        LockDialogActivity lock = waitForNext(LockDialogActivity.class);
        Dialog dialog = shown(RemindOneDialog.class);
        // The dialog text is gathered from the dialog's whole view tree, not from a single known
        // view.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您的账号已被禁用"));
        press(dialog, app.getString(R.string.xmpp_other_login_exit));
        assertTrue(lock.isFinishing());
        assertNull(app.getLoginInfo());
        // The XMPP logout completes asynchronously, after the stored login info has already been
        // cleared.
        waitFor("the XMPP logout", () -> LoginManager.getInstance().getLoginStatus() == LoginManager.LoginStatus.unlogin);
        assertStarted(SecondLoginActivity.class);
    }

    /** J54: a login elsewhere opens the conflict dialog over the screen; it logs in again, or exits. */
    @Test
    public void loginElsewhereOpensTheConflictDialog() throws Exception {
        User user = online();
        tab(Robolectric.buildActivity(TabHomeActivity.class).setup().get(), 0, IndexActivity.class);
        shadowOf(app).clearNextStartedActivities(); // the home page's storage permission prompt
        // Using the same resource as the app makes the server end the app's session as a conflict.
        XMPPConnection elsewhere = loginElsewhere(user, "android");
        ConflictDialogActivity conflict = waitForNext(ConflictDialogActivity.class);
        // Retry logs the app in again with the same resource, which in turn displaces the other
        // session.
        press(shown(ConfirmRemindDialog.class), app.getString(R.string.xmpp_other_login_retry));
        assertTrue(conflict.isFinishing());
        waitFor("the login again", () -> LoginManager.getInstance().getLoginStatus() == LoginManager.LoginStatus.logined);
        waitFor("the other device to be put out", () -> !elsewhere.isConnected());
        // A system message still arrives, which shows the new session receives pushes.
        assertEquals("服务升级", ((SystemMsgBean) systemMessage(user)).title);

        // Activities started in the first round are discarded so that waitForNext finds the second
        // conflict dialog.
        shadowOf(app).clearNextStartedActivities();
        loginElsewhere(user, "android");
        conflict = waitForNext(ConflictDialogActivity.class);
        press(shown(ConfirmRemindDialog.class), app.getString(R.string.xmpp_other_login_exit));
        assertTrue(conflict.isFinishing());
        assertNull(app.getLoginInfo());
        assertStarted(SecondLoginActivity.class);
    }

    /** J54: a session the server ends for another reason opens no conflict dialog. */
    @Test
    public void sessionEndedOtherwiseOpensNoConflictDialog() {
        online();
        Connection mine = ConnectionManager.getInstance().getConnection();
        mine.sendPacket(new Packet() {
            @Override
            public String toXML() {
                // The string is treated as the complete wire output of the packet.
                return "</iq>"; // not well-formed: the server ends the stream with that error
            }
        });
        // The test waits for both signals: the socket closes and the app's login status returns to
        // unlogin.
        waitFor("the session to end", () -> !mine.isConnected()
                && LoginManager.getInstance().getLoginStatus() == LoginManager.LoginStatus.unlogin);
        // This gives the UI time to start a dialog activity before the check that none was
        // started.
        idle(600);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void assertStarted(Class<?> type) {
        // Each call takes the next started activity off Robolectric's queue, so successive calls
        // check successive starts in order.
        assertEquals(type.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Logs in over HTTP and waits until the app has registered for pushes. */
    private User online() {
        User user = logIn();
        // The test waits on the first PushIQ's packet ID in answers, so this returns only once the
        // server has replied to the registration, not merely once it was sent.
        waitFor("the push registration", () -> !pushes.isEmpty());
        String id = pushes.get(0).getPacketID();
        waitFor("the server's answer", () -> answered(id));
        return user;
    }

    /** Sends the user a system message from the server and returns it as the app's listeners get it. */
    private static Msg systemMessage(User user) throws Exception {
        // A copy-on-write list is used because the dispatcher calls the listener on another thread
        // while the test thread polls the list.
        List<Msg> received = new CopyOnWriteArrayList<>();
        MessageDispatcher.MessageListener listener = (msg, event) -> {
            // Only RECEIVE_MSG events are collected; the dispatcher's other events are ignored.
            if (event == MessageDispatcher.MessageListener.MessageEvent.RECEIVE_MSG) {
                received.add(msg);
            }
        };
        MessageDispatcher.getInstance().addMessageListener(listener);
        try {
            Pushes.systemMessage(user.id, "服务升级", "新增家电清洗服务");
            waitFor("the message", () -> !received.isEmpty());
        } finally {
            // The listener is removed in finally so a timeout doesn't leave it on the shared
            // dispatcher singleton for later tests.
            MessageDispatcher.getInstance().removeMessageListener(listener);
        }
        // Only the first message received is returned; any later ones are ignored.
        return received.get(0);
    }

    private boolean answered(String id) {
        // This is a linear scan by packet ID over every watched connection's IQs; a null ID on the
        // packet being searched for would throw here.
        for (Packet answer : answers) {
            if (id.equals(answer.getPacketID())) {
                return true;
            }
        }
        return false;
    }

    private static XMPPConnection loginElsewhere(User user, String resource) throws Exception {
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 6222, "chat.example");
        // Reconnection is off, so this session stays down once the server puts it out, which the
        // conflict test waits for.
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        config.setReconnectionAllowed(false);
        XMPPConnection connection = new XMPPConnection(config);
        connection.connect();
        // The session logs in to the app's own push account; the resource decides whether the
        // server treats it as a conflicting login.
        connection.login(Pushes.account(user.id), "android", resource);
        return connection;
    }

    private static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<>();
        // IDs are read from the adapter rather than from the rows on screen, so scrolled-off items
        // still count; items that aren't OrderBean are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof OrderBean) {
                ids.add(((OrderBean) list.getAdapter().getItem(i)).getOrderId());
            }
        }
        return ids;
    }

    /** The last dialog of the type shown. */
    private static Dialog shown(Class<? extends Dialog> type) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // All shown dialogs are scanned and the last match is kept, so a dialog shown later
            // wins over an earlier one of the same type.
            found = type.isInstance(dialog) ? dialog : found;
        }
        assertTrue("no " + type.getSimpleName(), found != null);
        return found;
    }

    /** Clicks the dialog's button that shows the given text. */
    private static void press(Dialog dialog, String label) {
        // Matching by label lets the same helper press buttons in any dialog type.
        View button = withText(dialog.getWindow().getDecorView(), label);
        assertTrue("no button " + label, button != null);
        button.performClick();
        // Idling lets the click's posted work, such as dismissing the dialog and starting
        // activities, run before the caller asserts.
        idle(600);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // The walk is depth-first, parent before children, and includes hidden views and empty
        // texts.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
