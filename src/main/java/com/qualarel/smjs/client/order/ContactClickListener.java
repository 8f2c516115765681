/*
 * Handles clicks on the contact option. It fills the contact prompt with the order's nickname,
 * shows the order's phone as the dialog's second text, and passes confirmation to
 * ContactDialogListener.
 */
package com.qualarel.smjs.client.order;

import android.view.View;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.views.ConfirmRemindDialog;

/**
 * 联系业务的点击事件
 */
class ContactClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    ContactClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (null != activity.orderDetail) {
            // The order_contact_toast string needs a placeholder for the nickname; if it has none,
            // String.format ignores the extra argument.
            ConfirmRemindDialog dialog = new ConfirmRemindDialog(activity, String.format(activity.getResources().getString(R.string.order_contact_toast), activity.orderDetail.getNickname()),
                    activity.orderDetail.getPhone(), activity.getResources().getString(R.string.cancel),
                    activity.getResources().getString(R.string.dialog_ok), new ContactDialogListener(ContactClickListener.this));
            dialog.show();
        }
    }
}
