/*
 * Opens EvaluationActivity for the row's order when its evaluate button is clicked.
 */
package com.qualarel.smjs.client.order.adapter;

import android.app.Activity;
import android.view.View;

import com.qualarel.smjs.client.order.EvaluationActivity;
import com.qualarel.smjs.client.order.bean.OrderBean;

class EvaluationClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // The adapter's context is cast to Activity, so the adapter must be built with an activity
        // context.
        EvaluationActivity.start((Activity)adapter.context, bean);
    }
    final OrderListAdapter adapter;
    final OrderBean bean;

    EvaluationClickListener (OrderListAdapter adapter, OrderBean bean) {

        this.adapter = adapter;
        this.bean = bean;
    }
}
