package com.qualarel.smjs.client.purse;

import com.qualarel.smjs.client.views.LoadingToast;

/**
 * Runnable form of a toast so it can be run on the UI thread; passes 1 where the inline calls pass
 * 0.
 */
class PayPasswordToastRunnable implements Runnable {
    final SetPayPasswordActivity activity;
    final String message;
    final LoadingToast.LoadStatus style;

    PayPasswordToastRunnable(SetPayPasswordActivity setPayPasswordActivity, String message, LoadingToast.LoadStatus style) {
        this.activity = setPayPasswordActivity;
        this.message = message;
        this.style = style;
    }

    @Override
    public void run() {
        LoadingToast.show(activity, message, 1, style);
    }
}
