/*
 * Opens a confirmation dialog with the supplier prompt and the order's mobile value, and passes
 * confirmation to SupplierDialogListener. Nothing happens before the order detail has loaded.
 */
package com.qualarel.smjs.client.order;

import android.view.View;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.views.ConfirmRemindDialog;

/**
 * 供应商的点击事件
 */
class SupplierClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    SupplierClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (null != activity.orderDetail) {
            // The getMobile value shown here is the same one SupplierDialogListener later passes
            // to CallUtils.call.
            ConfirmRemindDialog dialog = new ConfirmRemindDialog(activity, activity.getResources().getString(R.string.order_state_supplier),
                    activity.orderDetail.getMobile(), activity.getResources().getString(R.string.cancel),
                    activity.getResources().getString(R.string.dialog_ok), new SupplierDialogListener(SupplierClickListener.this));
            dialog.show();
        }
    }
}
