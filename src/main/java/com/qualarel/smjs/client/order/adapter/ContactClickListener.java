/*
 * Asks for confirmation before calling the technician of a row's order. The dialog names the
 * technician and shows the phone number, and ContactDialogListener dials that number through
 * CallUtils on confirm.
 */
package com.qualarel.smjs.client.order.adapter;

import android.view.View;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.order.bean.OrderBean;
import com.qualarel.smjs.client.views.ConfirmRemindDialog;

class ContactClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // The order_contact_toast string needs one format slot, which is filled with the
        // technician's name.
        new ConfirmRemindDialog(adapter.context, String.format(adapter.context.getResources().getString(R.string.order_contact_toast), bean.getTechName()),
            bean.getTechPhone(), adapter.context.getResources().getString(R.string.cancel), adapter.context.getResources().getString(R.string.dialog_ok), new ContactDialogListener(this)).show();
    }

    final OrderBean bean;
    final OrderListAdapter adapter;


    ContactClickListener(OrderListAdapter adapter, OrderBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }
}
