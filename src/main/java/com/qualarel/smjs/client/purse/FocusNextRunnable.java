/*
 * Moves typing on to the password box at index: it enables that box, gives it focus, shows the
 * keyboard for it and disables the box before it, so only one box takes input at a time.
 */
package com.qualarel.smjs.client.purse;

class FocusNextRunnable implements Runnable {
    final PayPasswordInputWatcher watcher;
    final int index;

    FocusNextRunnable(PayPasswordInputWatcher payPasswordInputWatcher, int i) {
        this.watcher = payPasswordInputWatcher;
        this.index = i;
    }

    @Override
    public void run() {
        watcher.activity.passwordBoxes[index].setEnabled(true);
        watcher.activity.passwordBoxes[index].requestFocus();
        watcher.activity.showKeyboard(watcher.activity.passwordBoxes[index]);
        // Box 0 has no box before it, so nothing is disabled.
        if (index >= 1) {
            watcher.activity.passwordBoxes[index - 1].setEnabled(false);
        }
    }
}
