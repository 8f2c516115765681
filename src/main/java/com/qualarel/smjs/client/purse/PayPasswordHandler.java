/*
 * A Handler subclass that holds the password screen; its handleMessage takes no action on any
 * message, so only runnables posted through it do work.
 */
package com.qualarel.smjs.client.purse;

import android.os.Handler;
import android.os.Message;

class PayPasswordHandler extends Handler {
    final SetPayPasswordActivity activity;

    PayPasswordHandler(SetPayPasswordActivity setPayPasswordActivity) {
        this.activity = setPayPasswordActivity;
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
