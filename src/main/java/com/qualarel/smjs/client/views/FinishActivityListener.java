/*
 * Click handler that finishes the given activity; title bars use it as the default back action,
 * and a null activity makes it do nothing.
 */
package com.qualarel.smjs.client.views;

import android.app.Activity;
import android.view.View;

final class FinishActivityListener implements View.OnClickListener {
    final Activity activity;

    FinishActivityListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (this.activity != null) {
            this.activity.finish();
        }
    }
}
