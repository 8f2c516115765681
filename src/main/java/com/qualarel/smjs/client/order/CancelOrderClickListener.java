/*
 * Handles clicks on the cancel button of the order detail page. It opens a ConfirmRemindDialog and
 * passes itself to CancelOrderDialogListener, which reaches the activity through it when the user
 * confirms.
 */
package com.qualarel.smjs.client.order;

import android.view.View;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.views.ConfirmRemindDialog;

/**
 * 取消订单的点击事件
 */
class CancelOrderClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    CancelOrderClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks before the order detail has loaded do nothing. The confirm path reads orderDetail
        // without a null check of its own.
        if (null != activity.orderDetail) {
            ConfirmRemindDialog dialog = new ConfirmRemindDialog(activity, activity.getResources().getString(R.string.order_cancel_toast),
                    activity.getResources().getString(R.string.cancel), activity.getResources().getString(R.string.dialog_ok),
                    new CancelOrderDialogListener(CancelOrderClickListener.this));
            dialog.show();
        }
    }
}
