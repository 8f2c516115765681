package com.qualarel.smjs.client.purse;

import android.content.Intent;

import com.qualarel.smjs.client.views.ConfirmRemindDialog;

/**
 * For the status 3 reminder, sure reopens the password dialog with the same amount under "yuan",
 * and cancel opens the forgot-password screen.
 */
class WithdrawPasswordDialogListener implements ConfirmRemindDialog.RemindListener {

    final WithdrawResponseCallback owner;

    WithdrawPasswordDialogListener(WithdrawResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSure() {
        Intent intent = new Intent(owner.dialog, DialogForTiXianMima.class);
        intent.putExtra("yuan", owner.dialog.amount);
        owner.dialog.startActivity(intent);
    }

    @Override
    public void onCancel() {
        Intent intent = new Intent(owner.dialog, SetSecurityActivity.class);
        intent.putExtra("from", SetSecurityActivity.MODE_FORGOT);
        owner.dialog.startActivity(intent);
    }

}
