/*
 * Opens LockDialogActivity from whichever activity is current. It is posted to the UI thread when
 * a system_roll message arrives.
 */
package com.qualarel.smjs.client.xmpp.manager;

import android.content.Intent;

import com.qualarel.smjs.client.AppManager;
import com.qualarel.smjs.client.xmpp.chat.LockDialogActivity;

class LockDialogStarter implements Runnable {
    final SystemMessageHandler handler;

    LockDialogStarter(SystemMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // The current activity is both the context for the intent and the caller of startActivity.
        AppManager.getInstance().currentActivity()
                .startActivity(new Intent(AppManager.getInstance().currentActivity(), LockDialogActivity.class));
    }

}
