package com.qualarel.smjs.client.purse;

import android.content.Intent;

import com.qualarel.smjs.client.views.ConfirmRemindDialog;

class UnbindDialogListener implements ConfirmRemindDialog.RemindListener {

    final UnbindCardClickListener owner;

    UnbindDialogListener(UnbindCardClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onSure() {
        // Unbinding first requires the payment password. Unbind mode makes that screen set the
        // detail unbindPending flag and close on success.
        Intent intent = new Intent(owner.activity, VerificationPwdActivity.class);
        intent.putExtra("from", VerificationPwdActivity.FROM_UNBIND_CARD);
        owner.activity.startActivity(intent);
    }

    @Override
    public void onCancel() {

    }
}
