/*
 * Task that WithdrawPinTextWatcher runs through runOnUiThread to move PIN entry in
 * DialogForTiXianMima to box index; index has to be a valid position in pwdBoxes.
 */
package com.qualarel.smjs.client.purse;

class WithdrawPinFocusRunnable implements Runnable {
    
    final WithdrawPinTextWatcher watcher;
    final int index;
    
    WithdrawPinFocusRunnable(WithdrawPinTextWatcher watcher, int index) {
        this.watcher = watcher;
        this.index = index;
    }
    
    @Override
    public void run() {
        // Enables the target box and disables the previous one, so only one box accepts input at a
        // time.
        watcher.dialog.pwdBoxes[index].setEnabled(true);
        watcher.dialog.pwdBoxes[index].requestFocus();
        watcher.dialog.showKeyboard(watcher.dialog.pwdBoxes[index]);
        // For index 0 there is no earlier box, so nothing is disabled.
        if (index >= 1) {
            watcher.dialog.pwdBoxes[index - 1].setEnabled(false);
        }
    }
    
}
