/*
 * Task that captures a message and a LoadingToast status and shows them on SetPayPasswordActivity
 * when run.
 */
package com.qualarel.smjs.client.purse;

import android.widget.Toast;

import com.qualarel.smjs.client.views.LoadingToast;

/**
 * Runnable form of a toast so it can be run on the UI thread; it shows the toast long where the inline
 * calls show it short.
 */
class PayPasswordToastRunnable implements Runnable {
    final SetPayPasswordActivity activity;
    final String message;
    /**
     * style is passed straight to LoadingToast.show, for example LOAD_NOIMG as other callers in
     * this package use.
     */
    final LoadingToast.LoadStatus style;

    PayPasswordToastRunnable(SetPayPasswordActivity setPayPasswordActivity, String message, LoadingToast.LoadStatus style) {
        this.activity = setPayPasswordActivity;
        this.message = message;
        this.style = style;
    }

    @Override
    public void run() {
        // All values are fixed at construction, so a task posted from another thread shows the
        // message it was created with.
        LoadingToast.show(activity, message, Toast.LENGTH_LONG, style);
    }
}
