package com.qualarel.smjs.client.purse;

/**
 * Posted after the last box is filled; run does nothing.
 */
class EmptyRunnable implements Runnable {
    final PayPasswordInputWatcher outer;

    EmptyRunnable(PayPasswordInputWatcher payPasswordInputWatcher) {
        this.outer = payPasswordInputWatcher;
    }

    @Override
    public void run() {
    }
}
