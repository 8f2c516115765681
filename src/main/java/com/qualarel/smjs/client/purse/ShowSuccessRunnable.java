package com.qualarel.smjs.client.purse;

/**
 * Calls notifyFinishToSecurity on the UI thread after a successful reset.
 */
class ShowSuccessRunnable implements Runnable {
    final SetPayPasswordCallback owner;

    ShowSuccessRunnable(SetPayPasswordCallback setPayPasswordCallback) {
        this.owner = setPayPasswordCallback;
    }

    @Override
    public void run() {
        owner.activity.notifyFinishToSecurity();
    }
}
