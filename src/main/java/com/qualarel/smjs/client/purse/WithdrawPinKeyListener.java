/*
 * Key listener for DialogForTiXianMima's PIN boxes that handles a delete key-down by clearing
 * digits and moving the cursor back one box. The box is found by matching the event view's id
 * against pwdBoxes. Key-up and every other key return false and keep their default handling.
 * Unlike the verification screen's listener, clearing the last box changes no button state.
 */
package com.qualarel.smjs.client.purse;

import android.view.KeyEvent;
import android.view.View;

/**
 * Handles delete on the PIN boxes, where only the focused box is kept enabled.
 */
class WithdrawPinKeyListener implements View.OnKeyListener {
    
    final DialogForTiXianMima dialog;
    
    WithdrawPinKeyListener(DialogForTiXianMima dialog) {
        this.dialog = dialog;
    }
    
    /**
     * 删除键：清空当前密码格，必要时回退到前一格
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            for (int i = 0; i < dialog.pwdBoxes.length; i++) {
                // The first id match ends the search. When no box matches, the press is still
                // consumed and nothing changes.
                if (dialog.pwdBoxes[i].getId() == v.getId()) {
                    if (i >= 1) {
                        // On box 5, if a digit is still there, delete clears only that digit and
                        // keeps focus. Otherwise it also clears the previous box and moves focus
                        // back.
                        if (i == 5 && !dialog.pwdBoxes[i].getText().toString().equals("")) {
                            dialog.pwdBoxes[i].setText("");
                        }
                        else {
                            // Example: box 5 is already empty. Delete clears box 4 as well, and
                            // focus and the enabled flag move to box 4.
                            dialog.pwdBoxes[i].setText("");
                            dialog.pwdBoxes[i - 1].setText("");
                            dialog.pwdBoxes[i - 1].setEnabled(true);
                            // The previous box is enabled before requestFocus, because a disabled
                            // view does not take focus.
                            dialog.pwdBoxes[i - 1].requestFocus();
                            dialog.pwdBoxes[i].setEnabled(false);
                        }
                    }
                    else {
                        // Box 0 only empties and keeps focus.
                        dialog.pwdBoxes[i].setText("");
                    }
                    break;
                }
            }
            // Returning true consumes the delete press, so the default editing does not run as
            // well.
            return true;
        }
        return false;
    }
    
}
