/*
 * Starts ConflictDialogActivity from AppManager's current activity, which also serves as the
 * intent's context. That activity is used unchecked, so one must be current when run is called.
 */
package com.qualarel.smjs.client.xmpp.manager;

import android.content.Intent;

import com.qualarel.smjs.client.AppManager;
import com.qualarel.smjs.client.xmpp.chat.ConflictDialogActivity;

/**
 * Looks up the current activity when run, not when posted, and starts the conflict dialog from it.
 */
class ConflictDialogStarter implements Runnable {

    @Override
    public void run() {
        AppManager.getInstance().currentActivity()
                .startActivity(new Intent(AppManager.getInstance().currentActivity(), ConflictDialogActivity.class));
    }

}
