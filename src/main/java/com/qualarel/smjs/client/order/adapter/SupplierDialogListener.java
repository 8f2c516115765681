/*
 * Dials the order's mobile number through CallUtils when the supplier dialog is confirmed;
 * cancelling does nothing.
 */
package com.qualarel.smjs.client.order.adapter;

import com.qualarel.smjs.client.utils.CallUtils;
import com.qualarel.smjs.client.views.ConfirmRemindDialog;

class SupplierDialogListener implements ConfirmRemindDialog.RemindListener {

    @Override
    public void onCancel() {

    }

    @Override
    public void onSure() {
        // Reads the number through the parent listener, from the same bean the dialog showed.
        CallUtils.call(parent.adapter.context, parent.bean.getMobile());
    }

    final SupplierClickListener parent;

    SupplierDialogListener(SupplierClickListener parent) {
        this.parent = parent;
    }
}
