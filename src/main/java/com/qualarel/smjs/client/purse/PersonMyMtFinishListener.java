/*
 * Click listener that closes the PersonMyMtActivity it was given by calling finish() on it.
 */
package com.qualarel.smjs.client.purse;

import android.view.View;

class PersonMyMtFinishListener implements View.OnClickListener {
    final PersonMyMtActivity activity;

    PersonMyMtFinishListener(PersonMyMtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
