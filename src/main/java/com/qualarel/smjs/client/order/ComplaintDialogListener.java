/*
 * Handles the complaint dialog. Cancelling does nothing; confirming passes the order detail's
 * complaints value to CallUtils.call with the activity as context.
 */
package com.qualarel.smjs.client.order;

import com.qualarel.smjs.client.utils.CallUtils;
import com.qualarel.smjs.client.views.ConfirmRemindDialog;

/**
 * 投诉时的回调
 */
class ComplaintDialogListener implements ConfirmRemindDialog.RemindListener {

    final ComplaintClickListener parent;

    ComplaintDialogListener(ComplaintClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSure() {
        // This is the same value the dialog displayed, read again from orderDetail when the user
        // confirms.
        CallUtils.call(parent.activity, parent.activity.orderDetail.getComplaints());
    }
}
