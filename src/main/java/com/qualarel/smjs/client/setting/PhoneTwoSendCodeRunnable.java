/*
 * Calls requestCode on the second phone-change activity; a new thread starts one for each resend
 * tap.
 */
package com.qualarel.smjs.client.setting;

class PhoneTwoSendCodeRunnable implements Runnable {
    final PhoneTwoCountdownCallback callback;

    PhoneTwoSendCodeRunnable(PhoneTwoCountdownCallback phoneTwoCountdownCallback) {
        this.callback = phoneTwoCountdownCallback;
    }

    @Override
    public void run() {
        this.callback.activity.requestCode();
    }
}
