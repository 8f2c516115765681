/*
 * In cancel mode the click only dismisses; otherwise it notifies onCancel and dismisses, and it
 * does nothing when no listener is set.
 */
package com.qualarel.smjs.client.views;

import android.view.View;

class ReinputClickListener implements View.OnClickListener {
  ReinputClickListener(PasswordInputDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (dialog.cancelMode) {
      dialog.dismiss();
    } else {
      if (dialog.listener != null) {
        dialog.listener.onCancel();
        dialog.dismiss();
      }
    }
  }

  final PasswordInputDialog dialog;
}
