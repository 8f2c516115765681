/*
 * Binds a Handler to a VerificationPwdActivity, and its handleMessage takes no action on any
 * message.
 */
package com.qualarel.smjs.client.purse;

import android.os.Handler;
import android.os.Message;

/**
 * 消息Handler
 */
class VerificationHandler extends Handler {
    private final VerificationPwdActivity activity;

    VerificationHandler(VerificationPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
