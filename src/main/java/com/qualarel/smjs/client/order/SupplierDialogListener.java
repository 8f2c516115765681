/*
 * Handles the supplier dialog. Confirming passes the order detail's mobile value to CallUtils.call
 * with the activity as context; cancelling does nothing.
 */
package com.qualarel.smjs.client.order;

import com.qualarel.smjs.client.utils.CallUtils;
import com.qualarel.smjs.client.views.ConfirmRemindDialog;

/**
 * 供应商选项的回调
 */
class SupplierDialogListener implements ConfirmRemindDialog.RemindListener {

    final SupplierClickListener parent;

    SupplierDialogListener(SupplierClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSure() {
        // orderDetail is read again at confirm time, so if the detail is reloaded while the dialog
        // is open, the newer value is used.
        CallUtils.call(parent.activity, parent.activity.orderDetail.getMobile());
    }
}
