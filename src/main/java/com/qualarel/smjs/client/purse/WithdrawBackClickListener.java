/*
 * Treats the on-screen back control like the system back key by calling onBackPressed instead of
 * finishing directly.
 */
package com.qualarel.smjs.client.purse;

import android.view.View;

class WithdrawBackClickListener implements View.OnClickListener {

    final WithdrawActivity activity;

    WithdrawBackClickListener(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
