/*
 * Opens a complaint confirmation dialog. Its message is the complaint prompt followed, on a new
 * line, by the order detail's complaints value, and confirming is handled by
 * ComplaintDialogListener.
 */
package com.qualarel.smjs.client.order;

import android.view.View;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.views.ConfirmRemindDialog;

/**
 * 投诉时的点击事件
 */
class ComplaintClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    ComplaintClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until the order detail has loaded, because both the dialog text and the
        // confirm path read orderDetail.
        if (null != activity.orderDetail) {
            ConfirmRemindDialog dialog = new ConfirmRemindDialog(activity, activity.getResources().getString(R.string.order_complaint_toast) + "\n" + activity.orderDetail.getComplaints(),
                    activity.getResources().getString(R.string.cancel), activity.getResources().getString(R.string.dialog_ok),
                    new ComplaintDialogListener(ComplaintClickListener.this));
            dialog.show();
        }
    }
}
