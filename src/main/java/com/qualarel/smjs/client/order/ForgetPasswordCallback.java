/*
 * Remind-dialog listener for PayActivity. Confirming opens the security settings screen in
 * forgot-password mode, and cancelling does nothing.
 */
package com.qualarel.smjs.client.order;

import com.qualarel.smjs.client.views.ConfirmRemindDialog;

class ForgetPasswordCallback implements ConfirmRemindDialog.RemindListener {

    final PayActivity activity;

    ForgetPasswordCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSure() {
        activity.openSecuritySettings();
    }
}
