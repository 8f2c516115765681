/*
 * Handles backspace for the six single-character fields of PasswordInputDialog, clearing text and
 * stepping focus back one field, the reverse of what PwdTextWatcher does when a character is
 * typed.
 */
package com.qualarel.smjs.client.views;

import android.view.KeyEvent;
import android.view.View;

class BackspaceKeyListener implements View.OnKeyListener {
  BackspaceKeyListener(PasswordInputDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    // Consuming the key-down stops the EditText's own deletion, so all clearing happens here;
    // key-up and other keys return false.
    if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
      for (int i = 0; i < dialog.pwdFields.length; i++) {
        if (dialog.pwdFields[i].getId() == v.getId()) {
          if (i < 1) {
            dialog.pwdFields[i].setText("");
          } else {
            if (i == 5) {
              if (!dialog.pwdFields[i].getText().toString().equals("")) {
                dialog.pwdFields[i].setText("");
              } else {
                dialog.pwdFields[i].setText("");
                dialog.pwdFields[i - 1].setText("");
                dialog.pwdFields[i - 1].setEnabled(true);
                dialog.pwdFields[i - 1].requestFocus();
                dialog.pwdFields[i].setEnabled(false);
              }
            } else {
              // Example: after three characters, focus sits on empty field 3, so backspace clears
              // fields 3 and 2 and moves back to field 2.
              dialog.pwdFields[i].setText("");
              dialog.pwdFields[i - 1].setText("");
              dialog.pwdFields[i - 1].setEnabled(true);
              dialog.pwdFields[i - 1].requestFocus();
              dialog.pwdFields[i].setEnabled(false);
            }
          }
          break;
        }
      }
      return true;
    }
    return false;
  }

  final PasswordInputDialog dialog;
}
