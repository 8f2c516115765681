/*
 * Shows a blocking two-button dialog after the account has been logged in elsewhere, and hands the
 * user's choice to ConflictDialogListener. onCreate builds the dialog through
 * createConflictDialog, locks it open and shows it, and the listener later finishes this activity.
 */
package com.qualarel.smjs.client.xmpp.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.views.ConfirmRemindDialog;

public class ConflictDialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requesting a window feature only works before any content is attached, so this has to
		// come before the dialog is built and shown.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ConfirmRemindDialog dialog = createConflictDialog(this);
		// With all three switches off, the dialog can only be left through one of its two buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setKeyEnabled(false);
		dialog.show();
	}

	/**
	 * The three strings are the message, the exit label and the retry label; the listener gets
	 * this activity so it can finish it after either choice.
	 */
	public ConfirmRemindDialog createConflictDialog(Context context) {
		ConfirmRemindDialog dialog = new ConfirmRemindDialog(context,
                                                             getString(R.string.xmpp_other_login),
                                                             getString(R.string.xmpp_other_login_exit),
                                                             getString(R.string.xmpp_other_login_retry),
                                                             new ConflictDialogListener(this, context));
		return dialog;
	}
}
