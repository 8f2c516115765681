/*
 * Click listener that closes the PersonMyChangeActivity it was given by calling finish() on it.
 */
package com.qualarel.smjs.client.purse;

import android.view.View;

class PersonMyChangeFinishListener implements View.OnClickListener {
    final PersonMyChangeActivity activity;

    PersonMyChangeFinishListener(PersonMyChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
