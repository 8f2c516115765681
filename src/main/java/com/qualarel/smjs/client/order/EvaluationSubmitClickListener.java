/*
 * Click listener that calls EvaluationActivity.submitEvaluation on every click, with no checks of
 * its own.
 */
package com.qualarel.smjs.client.order;

import android.view.View;

/**
 * 提交评价的点击事件
 */
class EvaluationSubmitClickListener implements View.OnClickListener {

    final EvaluationActivity activity;

    EvaluationSubmitClickListener(EvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitEvaluation();
    }
}
