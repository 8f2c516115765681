package com.qualarel.smjs.client.order;

import android.view.View;

/**
 * Back button of the result page; like the back arrow listener, it only calls onBackPressed.
 */
class ResultBackButtonListener implements View.OnClickListener {

    final PayResultActivity activity;

    ResultBackButtonListener(PayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
