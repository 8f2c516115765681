/*
 * Opens a confirmation dialog when a row's cancel button is clicked. The dialog's
 * CancelDialogListener reads this listener's adapter and bean, so confirming cancels the order
 * that was bound when the row was drawn.
 */
package com.qualarel.smjs.client.order.adapter;

import android.view.View;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.order.bean.OrderBean;
import com.qualarel.smjs.client.views.ConfirmRemindDialog;

class CancelClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view)
    {
        new ConfirmRemindDialog(adapter.context, adapter.context.getResources().getString(R.string.order_cancel_toast), adapter.context.getResources().getString(R.string.cancel), adapter.context.getResources().getString(R.string.dialog_ok), new CancelDialogListener(this)).show();
    }




    final OrderBean bean;
    final OrderListAdapter adapter;

    CancelClickListener(OrderListAdapter adapter, OrderBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }
}
