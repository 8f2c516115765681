/*
 * Click handler that makes one onBackPressed call per click and does nothing else, so any change
 * to back behaviour belongs in that method.
 */
package com.qualarel.smjs.client.order;

import android.view.View;

/**
 * Sends the title bar's back arrow through onBackPressed, so both paths behave alike.
 */
class OrderSubmitBackListener implements View.OnClickListener {

    final OrderSubmitActivity activity;

    OrderSubmitBackListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
