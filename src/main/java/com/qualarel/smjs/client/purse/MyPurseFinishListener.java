/*
 * Click listener that closes the MyPurseActivity it was given by calling finish() on it.
 */
package com.qualarel.smjs.client.purse;

import android.view.View;

class MyPurseFinishListener implements View.OnClickListener {
    final MyPurseActivity activity;

    MyPurseFinishListener(MyPurseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
