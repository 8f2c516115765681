/*
 * Handles the two buttons of the conflict dialog. Retry reconnects and logs in again; exit logs
 * the user out. Either way the owning ConflictDialogActivity is finished, so nothing stays on
 * screen behind the dialog.
 */
package com.qualarel.smjs.client.xmpp.chat;

import android.content.Context;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.login.LoginHelper;
import com.qualarel.smjs.client.views.ConfirmRemindDialog;
import com.qualarel.smjs.client.xmpp.manager.XmppConnectionHelper;
import com.ihengtu.xmpp.core.manager.ConnectionManager;

class ConflictDialogListener implements ConfirmRemindDialog.RemindListener {
    final ConflictDialogActivity activity;
    final Context context;

    ConflictDialogListener(ConflictDialogActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Retry only reconnects while a local login is still recorded; otherwise the activity simply
     * closes.
     */
    @Override
    public void onSure() {
        if (LoginHelper.isLoggedIn()) {
            // The login runs on its own thread while connect() is called right away on this one,
            // so the two are not ordered against each other.
            XmppConnectionHelper.loginAsync(ClientApplication.getInstance().getLoginInfo().getUserId());

            ConnectionManager connectionManager = ConnectionManager
                    .getInstance();
            connectionManager.connect();
        }

        activity.finish();
    }

    @Override
    public void onCancel() {
        LoginHelper.logoutAndClear(context);
        activity.finish();
        // Passing zero for both animations closes the activity with no transition.
        activity.overridePendingTransition(0, 0);
    }
}
