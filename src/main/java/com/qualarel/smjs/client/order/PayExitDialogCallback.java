/*
 * Listener for the pay screen's give-up prompt. Confirming finishes PayActivity, and cancelling
 * leaves it open.
 */
package com.qualarel.smjs.client.order;

import com.qualarel.smjs.client.views.ConfirmRemindDialog;

class PayExitDialogCallback implements ConfirmRemindDialog.RemindListener {

    final PayActivity activity;

    PayExitDialogCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSure() {
        activity.finish();
    }
}
