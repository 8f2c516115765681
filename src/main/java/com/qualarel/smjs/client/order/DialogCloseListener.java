/*
 * Click listener that finishes the DialogActivity it was built with, so any tap on the view closes
 * that screen.
 */
package com.qualarel.smjs.client.order;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {

    final DialogActivity activity;

    DialogCloseListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
