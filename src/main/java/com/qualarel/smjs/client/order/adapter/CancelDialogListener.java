/*
 * Handles the buttons of the cancel-confirmation dialog: confirming asks the adapter to cancel the
 * parent's order by id, and dismissing does nothing.
 */
package com.qualarel.smjs.client.order.adapter;

import com.qualarel.smjs.client.views.ConfirmRemindDialog;

class CancelDialogListener implements ConfirmRemindDialog.RemindListener {
    @Override
    public void onCancel() {

    }

    @Override
    public void onSure() {
        parent.adapter.cancelOrder(parent.bean.getOrderId());
    }

    final CancelClickListener parent;

    CancelDialogListener(CancelClickListener parent) {
        this.parent = parent;
    }
}
