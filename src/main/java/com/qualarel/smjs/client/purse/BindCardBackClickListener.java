/*
 * Closes the card binding screen when its back control is tapped, by finishing the activity.
 */
package com.qualarel.smjs.client.purse;

import android.view.View;

class BindCardBackClickListener implements View.OnClickListener {
    final BindCardActivity activity;

    BindCardBackClickListener(BindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
