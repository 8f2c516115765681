/*
 * Listener that reaches the launching screen through WithdrawResponseCallback's dialog field,
 * which is both the Intent context and the caller of startActivity.
 */
package com.qualarel.smjs.client.purse;

import android.content.Intent;

import com.qualarel.smjs.client.views.ConfirmRemindDialog;

/**
 * Sure on the status 2 reminder opens SetSecurityActivity in forgot mode; cancel does nothing.
 */
class WithdrawForgotDialogListener implements ConfirmRemindDialog.RemindListener {
    
    final WithdrawResponseCallback owner;
    
    WithdrawForgotDialogListener(WithdrawResponseCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public void onSure() {
        Intent intent = new Intent(owner.dialog, SetSecurityActivity.class);
        intent.putExtra("from", SetSecurityActivity.MODE_FORGOT);
        // The dialog screen is not finished here, so it stays underneath the security screen.
        owner.dialog.startActivity(intent);
    }
    
    @Override
    public void onCancel() {
    }
    
}
