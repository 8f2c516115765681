/*
 * OK-button listener that finishes the activity it was built with.
 */
package com.qualarel.smjs.client.utils;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * AlertHelper的确定按钮：关闭页面
 */
class FinishOnOkListener implements DialogInterface.OnClickListener {
    final Activity activity;

    FinishOnOkListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs only when AlertHelper was called with finishOnOk set.
        activity.finish();
    }
}
