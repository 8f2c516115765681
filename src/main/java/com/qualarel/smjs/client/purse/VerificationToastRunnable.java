/*
 * Wraps a long LoadingToast for the payment password screen as a Runnable, so the message and its
 * status type are fixed at construction and shown whenever run is called.
 */
package com.qualarel.smjs.client.purse;

import android.widget.Toast;

import com.qualarel.smjs.client.views.LoadingToast;

class VerificationToastRunnable implements Runnable {
    final VerificationPwdActivity activity;
    private final String message;
    private final LoadingToast.LoadStatus type;

    VerificationToastRunnable(VerificationPwdActivity activity, String message, LoadingToast.LoadStatus type) {
        this.activity = activity;
        this.message = message;
        this.type = type;
    }

    @Override
    public void run() {
        LoadingToast.show(activity, message, Toast.LENGTH_LONG, type);
    }
}
