package com.qualarel.smjs.client.purse;

/**
 * Task posted when the last box is filled; its run does nothing.
 */
class EmptyRunnable2 implements Runnable {
    final PinTextWatcher owner;
    EmptyRunnable2(PinTextWatcher owner){
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
