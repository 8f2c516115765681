/*
 * Shows a single-button dialog telling the user the account is disabled. The only way out is the
 * exit button, which LockDialogListener turns into a logout.
 */
package com.qualarel.smjs.client.xmpp.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.views.RemindOneDialog;

public class LockDialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The title is the app name; the message is a fixed text in the source rather than a
		// string resource.
		showLockDialog(this, getString(R.string.app_name), "您的账号已被禁用");
	}

	/**
	 * Builds the dialog with the same exit label as the conflict dialog, makes it non-cancellable
	 * and shows it at once, then returns it.
	 */
	public RemindOneDialog showLockDialog(Context context, String title,
                                          String remindContent) {
		RemindOneDialog dialog = new RemindOneDialog(context, title, remindContent, 
                context.getString(R.string.xmpp_other_login_exit),
                new LockDialogListener(this, context));
		dialog.setKeyEnabled(false);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}
}
