/*
 * Asks for confirmation before unbinding a card. The dialog's listener gets this object so it can
 * reach the detail activity, and confirming leads on to the payment password check.
 */
package com.qualarel.smjs.client.purse;

import android.view.View;

import com.qualarel.smjs.client.views.ConfirmRemindDialog;

class UnbindCardClickListener implements View.OnClickListener {
    final BankDetailActivity activity;

    UnbindCardClickListener(BankDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ConfirmRemindDialog dialog = new ConfirmRemindDialog(activity, "是否解除绑定该银行卡",
                "取消", "确定", new UnbindDialogListener(UnbindCardClickListener.this));
        dialog.show();
    }
}
