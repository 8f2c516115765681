/*
 * Reacts to XMPP status broadcasts. Codes 33, 36 and 37 detach the message handler and demand
 * listener, 36 first opening the conflict dialog. Codes 35 and 38 attach both again, re-register
 * the demand packet listener, save the service name and register for push.
 */
package com.qualarel.smjs.client.xmpp.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qualarel.smjs.client.AppManager;
import com.qualarel.smjs.client.utils.LogUtil;
import com.ihengtu.xmpp.core.handler.MessageManagerHandler;
import com.ihengtu.xmpp.core.manager.ConnectionManager;

public class XmppReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without a status extra gives -1 and is ignored.
        int status = intent.getIntExtra("status", -1);
        LogUtil.debug("xmppreceiver", "get xmpp broadcast action:" + status);

        if (status != -1)
            // status codes broadcast by the XMPP library
            switch (status) {
                // Logged in elsewhere: the conflict dialog opens, then the handlers detach as below.
                case 36:
                    AppManager.getInstance().currentActivity().runOnUiThread(new ConflictDialogStarter());
                case 33:
                case 37:

                    // Clearing the handler means system messages are not processed until code 35
                    // or 38 installs a new one.
                    MessageManagerHandler.getInstance(context).setXmppMessageHandler(null);
                    DemandManager.getInstance().removeDemandListener(MessageDispatcher.getInstance().demandListener);

                    break;

                case 35:
                case 38:

                    // Registered before anything else on this path, so demand packets on the new
                    // connection reach DemandManager.
                    DemandManager.getInstance().registerPacketListener();

                    LogUtil.debug("xmppreceiver", "receiver is start");

                    MessageManagerHandler.getInstance(context).setXmppMessageHandler(new SystemMessageHandler());
                    // DemandManager ignores a listener it already holds, so repeated reconnects do
                    // not duplicate it.
                    DemandManager.getInstance().addDemandListener(MessageDispatcher.getInstance().demandListener);

                    try {
                        // Throws if there is no connection; the catch prints the exception, and
                        // the push registration after it is then skipped.
                        XmppPrefs.saveServiceName(context, ConnectionManager
                                .getInstance().getConnection()
                                .getServiceName());
                        PushSender.sendRegisterPush("1", "1");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
    }

}
