/*
 * Handles the prompt shown when no payment password is set. Confirming starts
 * SetPayPasswordActivity from the pay page in first-set mode; cancelling does nothing.
 */
package com.qualarel.smjs.client.order;

import android.content.Intent;

import com.qualarel.smjs.client.purse.SetPayPasswordActivity;
import com.qualarel.smjs.client.views.ConfirmRemindDialog;

/**
 * 设置密码提示框的点击回调
 */

class SetPasswordDialogListener implements ConfirmRemindDialog.RemindListener {

	final PayConfirmClickListener parent;

	SetPasswordDialogListener(PayConfirmClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onSure() {
		Intent intent = new Intent(parent.activity, SetPayPasswordActivity.class);
		// The "from" extra carries SetPayPasswordActivity.MODE_FIRST_SET as the mode for the
		// password page.
		intent.putExtra("from", SetPayPasswordActivity.MODE_FIRST_SET);
		parent.activity.startActivity(intent);
	}
}
