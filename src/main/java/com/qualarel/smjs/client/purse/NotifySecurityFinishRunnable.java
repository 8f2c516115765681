/*
 * Task that reaches SetPayPasswordCallback's activity through the owner field and calls
 * notifyFinishToSecurity; it holds no other state.
 */
package com.qualarel.smjs.client.purse;

/**
 * Calls notifyFinishToSecurity on the UI thread after a successful reset.
 */
class NotifySecurityFinishRunnable implements Runnable {
    final SetPayPasswordCallback owner;

    NotifySecurityFinishRunnable(SetPayPasswordCallback setPayPasswordCallback) {
        this.owner = setPayPasswordCallback;
    }

    @Override
    public void run() {
        owner.activity.notifyFinishToSecurity();
    }
}
