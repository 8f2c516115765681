package com.qualarel.smjs.client.purse;

class FocusNextRunnable implements Runnable {
    final PayPasswordInputWatcher outer;
    final int index;

    FocusNextRunnable(PayPasswordInputWatcher payPasswordInputWatcher, int i) {
        this.outer = payPasswordInputWatcher;
        this.index = i;
    }

    /**
     * Enables and focuses box index and disables the one before it, so only one box takes input;
     * index 0 has none before it.
     */
    @Override
    public void run() {
        outer.activity.passwordBoxes[index].setEnabled(true);
        outer.activity.passwordBoxes[index].requestFocus();
        outer.activity.showKeyboard(outer.activity.passwordBoxes[index]);
        if (index >= 1) {
            outer.activity.passwordBoxes[index - 1].setEnabled(false);
        }
    }
}
