/*
 * Title-bar back listener that closes the web view activity by calling finish on it.
 */
package com.qualarel.smjs.client.base;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CommonWebViewServer activity;

    CloseClickListener(CommonWebViewServer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
