/*
 * Dials the technician's phone number when the contact dialog is confirmed; cancelling does
 * nothing.
 */
package com.qualarel.smjs.client.order.adapter;

import com.qualarel.smjs.client.utils.CallUtils;
import com.qualarel.smjs.client.views.ConfirmRemindDialog;

class ContactDialogListener implements ConfirmRemindDialog.RemindListener {

    @Override
    public void onCancel() {
    }

    @Override
    public void onSure() {
        // Reads the number from the same bean the dialog text came from.
        CallUtils.call(parent.adapter.context, parent.bean.getTechPhone());
    }

    ContactDialogListener(ContactClickListener parent) {
        this.parent = parent;
    }

    final ContactClickListener parent;
}
