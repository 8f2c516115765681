/*
 * Thread started by CrashHandler: it prepares a Looper, asks AppManager to exit the app with the
 * crash handler's context, then loops so any looper-bound work from that exit can run.
 */
package com.qualarel.smjs.client.base;

import android.os.Looper;

import com.qualarel.smjs.client.AppManager;

class CrashReportThread extends Thread {
    final CrashHandler crashHandler;

    CrashReportThread(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        Looper.prepare();

        AppManager.exitApp(crashHandler.context);

        Looper.loop();
    }
}
