/*
 * Closes the bank card list when its back control is tapped, by finishing the activity.
 */
package com.qualarel.smjs.client.purse;

import android.view.View;

class BankListBackClickListener implements View.OnClickListener {
    final BankListActivity activity;

    BankListBackClickListener(BankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
