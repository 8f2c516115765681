/*
 * Receives the evaluation-detail reply for LookEvaluationActivity. On success it parses the JSON
 * with LookEvaluationBean.parse, stores the result on the activity and calls fillViews. Other
 * statuses show the server's message as a long toast.
 */
package com.qualarel.smjs.client.order;

import android.content.Context;
import android.widget.Toast;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.order.bean.LookEvaluationBean;
import com.qualarel.smjs.client.utils.ToastUtil;

class LookEvaluationLoadCallback extends BaseCallback<SmjsHttpBean> {

    final LookEvaluationActivity activity;

    LookEvaluationLoadCallback(LookEvaluationActivity activity, Context context, boolean hasToast) {
        super(context, hasToast);
        this.activity = activity;
    }

    @Override
    public void onSuccess(SmjsHttpBean result) {
        activity.evaluationDetail = LookEvaluationBean.parse(result.getJsonStr());
        // The parsed bean is assigned before this call, so it is already on the activity when
        // fillViews runs.
        activity.fillViews();
    }

    @Override
    public void onOtherStatus(SmjsHttpBean obj) {
        ToastUtil.show(activity, obj.getNow(), Toast.LENGTH_LONG);
    }
}
