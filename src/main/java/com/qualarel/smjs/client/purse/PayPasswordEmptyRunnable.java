package com.qualarel.smjs.client.purse;

/**
 * Posted after the last box is filled; run does nothing.
 */
class PayPasswordEmptyRunnable implements Runnable {
    final PayPasswordInputWatcher outer;

    PayPasswordEmptyRunnable(PayPasswordInputWatcher payPasswordInputWatcher) {
        this.outer = payPasswordInputWatcher;
    }

    @Override
    public void run() {
    }
}
