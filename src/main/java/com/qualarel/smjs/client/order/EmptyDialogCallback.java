/*
 * Remind-dialog listener for PayActivity whose cancel and confirm handlers both do nothing;
 * showConfirmDialog uses it for notices that need no follow-up action.
 */
package com.qualarel.smjs.client.order;

import com.qualarel.smjs.client.views.ConfirmRemindDialog;

class EmptyDialogCallback implements ConfirmRemindDialog.RemindListener {

    final PayActivity activity;

    EmptyDialogCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSure() {

    }
}
