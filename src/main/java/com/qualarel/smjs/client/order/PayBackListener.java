/*
 * Click listener for the cashier's title-bar back arrow. It routes through
 * PayActivity.onBackPressed, so the arrow shows the same exit prompt.
 */
package com.qualarel.smjs.client.order;

import android.view.View;

class PayBackListener implements View.OnClickListener {

    final PayActivity activity;

    PayBackListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
