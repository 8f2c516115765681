/*
 * Turns the lock dialog's only button into a full logout, followed by closing the activity.
 */
package com.qualarel.smjs.client.xmpp.chat;

import android.content.Context;

import com.qualarel.smjs.client.login.LoginHelper;
import com.qualarel.smjs.client.views.RemindOneDialog;

class LockDialogListener implements RemindOneDialog.RemindOneListener {

    final LockDialogActivity activity;
    final Context context;

    LockDialogListener(LockDialogActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * The logout runs before finish(), so the session is cleared before the activity goes away.
     */
    @Override
    public void onSure() {
        LoginHelper.logoutAndClear(context);
        activity.finish();
    }
}
