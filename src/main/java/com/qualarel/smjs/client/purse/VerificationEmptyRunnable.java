/*
 * Task tied to a VerificationPinTextWatcher; the owner field is stored but never read.
 */
package com.qualarel.smjs.client.purse;

/**
 * Task posted when the last box is filled; its run does nothing.
 */
class VerificationEmptyRunnable implements Runnable {
    final VerificationPinTextWatcher owner;
    VerificationEmptyRunnable(VerificationPinTextWatcher owner){
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
