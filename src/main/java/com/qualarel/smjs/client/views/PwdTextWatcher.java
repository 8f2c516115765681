/*
 * Advances through the password fields as characters are typed, using the window's focused field
 * to tell which one changed, and hands the joined password to the dialog's listener once the last
 * field fills.
 */
package com.qualarel.smjs.client.views;

import android.text.Editable;
import android.text.TextWatcher;

class PwdTextWatcher implements TextWatcher {
  PwdTextWatcher(PasswordInputDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    int focusViewId = dialog.getWindow().getCurrentFocus().getId();
    // Clears done by BackspaceKeyListener also fire this watcher; the empty-after-trim check
    // ignores them, as well as text made only of spaces.
    if (s.toString().trim().length() > 0) {
      for (int i = 0; i < dialog.pwdFields.length; i++) {
        if (dialog.pwdFields[i].getId() == focusViewId) {
          if ((i + 1) != dialog.pwdFields.length) {
            dialog.pwdFields[(i + 1)].setEnabled(true);
            dialog.pwdFields[(i + 1)].requestFocus();
            dialog.showKeyboard(dialog.pwdFields[(i + 1)]);
            dialog.pwdFields[i].setEnabled(false);
          }
          else {
            // Example: fields holding 1, 2, 3, 4, 5 and 6 join to 123456; with no listener,
            // nothing is sent and the dialog stays open.
            String pwd = "";
            for (int j = 0; j < dialog.pwdFields.length; j++) {
              pwd = pwd + dialog.pwdFields[j].getText().toString();
            }

            if (dialog.listener != null) {
              dialog.listener.onPasswordEntered(pwd);
              dialog.hideKeyboard(dialog.pwdFields[5]);
              dialog.dismiss();
            }
          }
        }
      }
    }
  }

  final PasswordInputDialog dialog;
}
