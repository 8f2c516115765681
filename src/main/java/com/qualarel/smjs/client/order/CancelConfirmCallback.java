package com.qualarel.smjs.client.order;

import com.qualarel.smjs.client.views.RemindEditDialog;

/**
 * Dismissing does nothing. Confirming passes the entered fare to calcPayment on the owning
 * activity.
 */
class CancelConfirmCallback implements RemindEditDialog.RemindEditListener {

    final CancelClickListener cancelListener;

    CancelConfirmCallback(CancelClickListener cancelClickListener) {
        this.cancelListener = cancelClickListener;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSure(String reason) {
        cancelListener.activity.calcPayment(reason);
    }
}
