/*
 * Opens LookEvaluationActivity with the row's commentId when its view-evaluation button is
 * clicked. The adapter shows that button for status 3 rows whose commentId parses to 1 or more.
 */
package com.qualarel.smjs.client.order.adapter;

import android.view.View;

import com.qualarel.smjs.client.order.LookEvaluationActivity;
import com.qualarel.smjs.client.order.bean.OrderBean;

class LookEvaluationClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        LookEvaluationActivity.start(adapter.context, bean.getCommentId());
    }

    final OrderListAdapter adapter;
    final OrderBean bean;

    LookEvaluationClickListener(OrderListAdapter adapter, OrderBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }
}
