/*
 * Handles incoming XMPP messages once XmppReceiver installs it. A message with subject
 * system_message has a JSON body that becomes a SystemMsgBean passed to MessageDispatcher; a
 * message with subject system_roll opens the account-disabled dialog. Messages carrying a demand
 * property take neither path.
 */
package com.qualarel.smjs.client.xmpp.manager;

import com.qualarel.smjs.client.AppManager;
import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.utils.JsonWrapper;
import com.qualarel.smjs.client.xmpp.beans.Msg;
import com.qualarel.smjs.client.xmpp.beans.SystemMsgBean;
import com.ihengtu.xmpp.core.handler.XmppMessageHandler;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageHandler implements XmppMessageHandler {

    @Override
    public boolean updateReceipt(String veid, int status, boolean isMc) {
        // Reports every receipt update as handled without doing anything.
        return true;
    }

    @Override
    public void addXmppMessage(Message message) {
        // Every branch below needs a logged-in user, and dispatchSystemMessage relies on this
        // check for the user id.
        if (ClientApplication.getInstance().getLoginInfo() == null) {
            return;
        }

        // The server's extra fields come as Smack message properties: demand (its action), title
        // and servertime.
        Object demand = message.getProperty("demand");
        if (demand != null) {
            // Both branches are empty, so a message with a demand property is dropped.
            if (DemandIQ.DemandAction.ACTION_CONFIRM.toString().equals(demand)) {

            } else {

            }
        } else {
            if ("system_message".equals(message.getSubject())) {

                String body = message.getBody();

                JSONObject json;
                try {
                    // A body that is not valid JSON is printed and dropped. The ext object is read
                    // from the top-level JSON.
                    json = new JSONObject(body);
                    JsonWrapper root = new JsonWrapper(json);
                    JsonWrapper ext = new JsonWrapper(root.getJSONObject("ext"));

                    dispatchSystemMessage(message, root, ext);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            if ("system_roll".equals(message.getSubject())) {
                // Starting an activity must happen on the UI thread, so the starter is posted
                // through the current activity.
                AppManager.getInstance().currentActivity().runOnUiThread(new LockDialogStarter(this));
            }
        }
    }

    /**
     * Copies the top-level fields type, pic, id and content, the ext fields url, date, content and
     * id, and the title and servertime properties into one bean. It then hands the bean to the
     * dispatcher and always returns false.
     */
    private boolean dispatchSystemMessage(Message message, JsonWrapper root, JsonWrapper ext) {
        SystemMsgBean msg = new SystemMsgBean();

        String type = root.getString("type");
        String pic = root.getString("pic");
        String tid = root.getString("id");
        String content = root.getString("content");
        String url = ext.getString("url");
        String date = ext.getString("date");
        String extContent = ext.getString("content");
        String extId = ext.getString("id");


        msg.setTitle((String) message.getProperty("title"));
        // parseInt throws NumberFormatException for a non-numeric type, and the caller's
        // JSONException catch does not stop it.
        msg.setMsgType(Integer.parseInt(type));
        msg.setTid(tid);
        msg.setServerTime((String) message.getProperty("servertime"));
        msg.setImageUrl(pic);
        msg.setUrl(url);
        msg.setContent(content);
        String uid = ClientApplication.getInstance().getLoginInfo().getUserId();
        msg.setUid(uid);
        msg.setExtId(extId);
        msg.setExtContent(extContent);
        msg.setExtDate(date);
        // A second setMsgType call, with the SYSTEMMSG string form, follows the numeric one.
        msg.setMsgType(Msg.MsgType.SYSTEMMSG.toString());

        MessageDispatcher.getInstance().handleMessage(msg, MessageCallbackProvider.getInstance());

        return false;
    }
}
