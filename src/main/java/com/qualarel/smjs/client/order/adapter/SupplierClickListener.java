/*
 * Asks for confirmation before calling the order's mobile number when a row's supplier button is
 * clicked, and SupplierDialogListener dials it on confirm. The adapter shows this button for
 * status 0 rows of type "1".
 */
package com.qualarel.smjs.client.order.adapter;

import android.view.View;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.order.bean.OrderBean;
import com.qualarel.smjs.client.views.ConfirmRemindDialog;

class SupplierClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // The dialog gets the order_state_supplier string and the bean's mobile number as its two
        // texts, followed by the cancel and OK labels.
        new ConfirmRemindDialog(
            adapter.context,
            adapter.context.getResources().getString(R.string.order_state_supplier),
            bean.getMobile(),
            adapter.context.getResources().getString(R.string.cancel),
            adapter.context.getResources().getString(R.string.dialog_ok),
            new SupplierDialogListener(this))
            .show();
    }

    final OrderBean bean;
    final OrderListAdapter adapter;

    SupplierClickListener(OrderListAdapter adapter, OrderBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }
}
