/*
 * Task whose run has no effect; it keeps its PayPasswordInputWatcher in a field but never reads
 * it.
 */
package com.qualarel.smjs.client.purse;

/**
 * Posted after the last box is filled; run does nothing.
 */
class PayPasswordEmptyRunnable implements Runnable {
    final PayPasswordInputWatcher watcher;

    PayPasswordEmptyRunnable(PayPasswordInputWatcher payPasswordInputWatcher) {
        this.watcher = payPasswordInputWatcher;
    }

    @Override
    public void run() {
    }
}
