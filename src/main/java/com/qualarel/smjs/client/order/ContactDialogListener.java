/*
 * Handles the contact dialog. Confirming passes the loaded order's phone to CallUtils.call;
 * cancelling does nothing.
 */
package com.qualarel.smjs.client.order;

import com.qualarel.smjs.client.utils.CallUtils;
import com.qualarel.smjs.client.views.ConfirmRemindDialog;

/**
 * 联系业务时的对话框回调
 */
class ContactDialogListener implements ConfirmRemindDialog.RemindListener {

    final ContactClickListener parent;

    ContactDialogListener(ContactClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSure() {
        // This is the same getPhone value the dialog displayed.
        CallUtils.call(parent.activity, parent.activity.orderDetail.getPhone());
    }
}
