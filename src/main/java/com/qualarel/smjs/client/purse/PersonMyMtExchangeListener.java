package com.qualarel.smjs.client.purse;

import android.view.View;

/**
 * Opens the exchange dialog with mtBalance as it stands at click time.
 */
class PersonMyMtExchangeListener implements View.OnClickListener {
    final PersonMyMtActivity activity;

    PersonMyMtExchangeListener(PersonMyMtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showExchangeDialog(activity.mtBalance);
    }
}
