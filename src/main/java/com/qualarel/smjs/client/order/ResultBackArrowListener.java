/*
 * Back arrow of the payment result page; it calls PayResultActivity.onBackPressed, as
 * ResultBackButtonListener does for the button.
 */
package com.qualarel.smjs.client.order;

import android.view.View;

/**
 * 结果页面的返回
 */
class ResultBackArrowListener implements View.OnClickListener {

    final PayResultActivity activity;

    ResultBackArrowListener(PayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
