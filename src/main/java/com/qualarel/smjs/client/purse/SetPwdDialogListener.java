package com.qualarel.smjs.client.purse;

import android.content.Intent;

import com.qualarel.smjs.client.views.ConfirmRemindDialog;

/**
 * "Set now" opens SetPayPasswordActivity with MODE_FIRST_SET in the "from" extra. Cancel does nothing
 * here.
 */
class SetPwdDialogListener implements ConfirmRemindDialog.RemindListener {
    final WithdrawClickListener parent;

    SetPwdDialogListener(WithdrawClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSure() {
        Intent intent = new Intent(parent.activity, SetPayPasswordActivity.class);
        intent.putExtra("from", SetPayPasswordActivity.MODE_FIRST_SET);
        parent.activity.startActivity(intent);
    }

    @Override
    public void onCancel() {
    }
}
