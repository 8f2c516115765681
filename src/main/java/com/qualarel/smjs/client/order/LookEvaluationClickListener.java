/*
 * Opens LookEvaluationActivity with the loaded order's commentId. Clicks before the detail has
 * loaded are ignored.
 */
package com.qualarel.smjs.client.order;

import android.view.View;

class LookEvaluationClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    LookEvaluationClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 查看评论
        if (null != activity.orderDetail) {
            LookEvaluationActivity.start(activity, activity.orderDetail.getCommentId());
        }
    }
}
