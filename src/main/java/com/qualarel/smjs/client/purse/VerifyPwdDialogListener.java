package com.qualarel.smjs.client.purse;

import android.content.Intent;

import com.qualarel.smjs.client.views.ConfirmRemindDialog;

/**
 * "Bind now" first verifies the payment password by opening VerificationPwdActivity in FROM_BIND_CARD
 * mode. Cancel does nothing here.
 */
class VerifyPwdDialogListener implements ConfirmRemindDialog.RemindListener {
    final WithdrawClickListener parent;

    VerifyPwdDialogListener(WithdrawClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSure() {
        Intent intent = new Intent(parent.activity, VerificationPwdActivity.class);
        intent.putExtra("from", VerificationPwdActivity.FROM_BIND_CARD);
        parent.activity.startActivity(intent);
    }

    @Override
    public void onCancel() {
    }
}
