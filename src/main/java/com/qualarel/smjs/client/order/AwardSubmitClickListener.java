/*
 * Click handler that reads fareApplied, fareInput and orderId when the click happens, so edits
 * made after the listener was built still apply to the submitted award.
 */
package com.qualarel.smjs.client.order;

import android.view.View;

/**
 * Submits fareInput when fareApplied is set, otherwise "0", always for the same orderId.
 */
class AwardSubmitClickListener implements View.OnClickListener {

    final OrderSubmitActivity activity;

    AwardSubmitClickListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.fareApplied) {
            activity.submitAward(activity.orderId, activity.fareInput);
        } else {
            activity.submitAward(activity.orderId, "0");
        }
    }
}
