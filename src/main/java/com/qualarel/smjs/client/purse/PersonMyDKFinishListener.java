/*
 * Click listener that closes the PersonMyDKActivity it was given by calling finish() on it.
 */
package com.qualarel.smjs.client.purse;

import android.view.View;

class PersonMyDKFinishListener implements View.OnClickListener {
    final PersonMyDKActivity activity;

    PersonMyDKFinishListener(PersonMyDKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
