/*
 * Deferred trigger, posted by IndexActivity.initData, that starts the home index request when run.
 */
package com.qualarel.smjs.client.index;

class LoadDataRunnable implements Runnable {
    final IndexActivity activity;
    LoadDataRunnable(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadData();
    }
}
