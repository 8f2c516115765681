/*
 * Opens RechargeActivity from PersonMyDKActivity and passes along the activity's balance.
 */
package com.qualarel.smjs.client.purse;

import android.content.Intent;
import android.view.View;

class RechargeClickListener implements View.OnClickListener {
    final PersonMyDKActivity activity;

    RechargeClickListener(PersonMyDKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RechargeActivity.class);
        // The extra key is the string "RechargeActivity", so whatever reads this value has to use
        // that same key.
        intent.putExtra("RechargeActivity", activity.balance);
        activity.startActivity(intent);
    }
}
