/*
 * Wraps a long LoadingToast for the security screen as a Runnable, so the message and its status
 * type are fixed at construction and shown whenever run is called.
 */
package com.qualarel.smjs.client.purse;

import android.widget.Toast;

import com.qualarel.smjs.client.views.LoadingToast;

/**
 * 显示提示信息
 */
class SecurityToastRunnable implements Runnable {
    final SetSecurityActivity activity;
    private final String message;
    private final LoadingToast.LoadStatus type;


    SecurityToastRunnable(SetSecurityActivity activity, String message, LoadingToast.LoadStatus type) {
        this.activity = activity;
        this.message = message;
        this.type = type;
    }

    @Override
    public void run() {
        LoadingToast.show(activity, message, Toast.LENGTH_LONG, type);
    }
}
