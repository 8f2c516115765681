/*
 * Dialog callbacks bound to PayActivity; both paths read the activity's state at the moment a
 * button is pressed.
 */
package com.qualarel.smjs.client.order;

import com.qualarel.smjs.client.views.ConfirmRemindDialog;
import com.qualarel.smjs.client.views.PasswordInputDialog;

/**
 * Callbacks for a remind dialog. Cancel still goes on to the password prompt, while confirm opens
 * security settings instead.
 */
class RetryPasswordDialogListener implements ConfirmRemindDialog.RemindListener {

	final PayActivity activity;

	RetryPasswordDialogListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		// Built with the same arguments as the balance path in PayConfirmClickListener.
		PasswordInputDialog dialog = new PasswordInputDialog(activity, activity.orderInfo, true, "", false, activity.new PasswordInputCallback(activity.orderInfo));
		// The dialog and its PasswordInputCallback, an inner class of PayActivity, both get
		// orderInfo as it is when cancel is pressed, and nothing checks it for null here.
		dialog.show();
	}

	@Override
	public void onSure() {
		// Confirm opens no password prompt; openSecuritySettings is the only call.
		activity.openSecuritySettings();
	}
}
