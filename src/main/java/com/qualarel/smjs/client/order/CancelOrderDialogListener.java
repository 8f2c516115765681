/*
 * Handles the cancel-order confirmation dialog. Dismissing it does nothing; confirming asks
 * OrderDetailActivity to cancel the loaded order by its id.
 */
package com.qualarel.smjs.client.order;

import com.qualarel.smjs.client.views.ConfirmRemindDialog;

/**
 * 取消订单对话框的回调
 */
class CancelOrderDialogListener implements ConfirmRemindDialog.RemindListener {

    final CancelOrderClickListener parent;

    CancelOrderDialogListener(CancelOrderClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSure() {
        // The order is read from orderDetail at confirm time, not when the dialog opened.
        parent.activity.cancelOrder(parent.activity.orderDetail.getOrderId());
    }
}
