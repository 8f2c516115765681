/*
 * Opens the VerifyNotReceive screen from the second phone-change activity, which it reaches
 * through the callback that created it.
 */
package com.qualarel.smjs.client.setting;

import android.content.Intent;

import com.qualarel.smjs.client.login.VerifyNotReceive;

class PhoneTwoNotReceiveRunnable implements Runnable {
    final PhoneTwoNotReceiveCallback parent;

    PhoneTwoNotReceiveRunnable(PhoneTwoNotReceiveCallback phoneTwoNotReceiveCallback) {
        this.parent = phoneTwoNotReceiveCallback;
    }

    @Override
    public void run() {
        this.parent.activity.startActivity(new Intent(this.parent.activity, VerifyNotReceive.class));
    }
}
