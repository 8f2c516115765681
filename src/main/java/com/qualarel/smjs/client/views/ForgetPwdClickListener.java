/*
 * Forwards a click to the listener's onForgetPwd and then dismisses the dialog; with no listener
 * set, the click does nothing.
 */
package com.qualarel.smjs.client.views;

import android.view.View;

class ForgetPwdClickListener implements View.OnClickListener {
  ForgetPwdClickListener(PasswordInputDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (dialog.listener != null) {
      dialog.listener.onForgetPwd();
      dialog.dismiss();
    }
  }

  final PasswordInputDialog dialog;
}
