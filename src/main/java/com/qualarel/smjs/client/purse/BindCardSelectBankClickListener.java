/*
 * Opens the bank picker for a result with request code 1, so the chosen bank comes back through
 * BindCardActivity's onActivityResult under that code.
 */
package com.qualarel.smjs.client.purse;

import android.content.Intent;
import android.view.View;

class BindCardSelectBankClickListener implements View.OnClickListener {
    final BindCardActivity activity;

    BindCardSelectBankClickListener(BindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SelectorBankActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
