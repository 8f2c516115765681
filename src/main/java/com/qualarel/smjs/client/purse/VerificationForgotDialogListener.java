/*
 * Dialog callbacks that reach the verification screen through the owning VerifyPwdCallback's
 * activity field. Confirm launches SetSecurityActivity with the forgot-mode extra, and cancel
 * wipes the PIN boxes.
 */
package com.qualarel.smjs.client.purse;

import android.content.Intent;

import com.qualarel.smjs.client.views.ConfirmRemindDialog;

class VerificationForgotDialogListener implements ConfirmRemindDialog.RemindListener{
    final VerifyPwdCallback owner;
    /**
     * Dialog shown after a failed password check.
     */
    VerificationForgotDialogListener(VerifyPwdCallback owner){
        this.owner = owner;
    }

    @Override
    public void onSure() {
        // The owner's activity is the Intent context, so the security screen is started on top of
        // it.
        Intent intent = new Intent(owner.activity,
                SetSecurityActivity.class);
        // Forgot password restarts from the security-question screen in forgot mode.
        intent.putExtra("from", SetSecurityActivity.MODE_FORGOT);
        // The verification screen is not finished, so leaving the security screen returns to it.
        owner.activity.startActivity(intent);
    }

    @Override
    public void onCancel() {
        // Cancel clears the boxes so the password can be entered again from the start.
        owner.activity.clearInputs(owner.activity.pwdBoxes);
    }
}
