/*
 * Handles the reply to an evaluation submission. On success it reads the new comment id from the
 * reply's data.pid, sets operation to "evaluation", leaves the page and shows a success toast. Any
 * other status shows a failure toast.
 */
package com.qualarel.smjs.client.order;

import android.content.Context;
import android.widget.Toast;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.JsonWrapper;
import com.qualarel.smjs.client.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交评论请求的回调
 */
class EvaluationSubmitCallback extends BaseCallback<SmjsHttpBean> {

	final EvaluationActivity activity;

	EvaluationSubmitCallback(EvaluationActivity activity, Context context, boolean hasToast) {
		super(context, hasToast);
		this.activity = activity;
	}

	@Override
	public void onSuccess(SmjsHttpBean result) {
		//评论id
		try {
			// If the reply cannot be parsed, the error is only printed. commentId then keeps its
			// earlier value, but the page still closes as a success.
			JsonWrapper wrapper = new JsonWrapper(new JSONObject(result.getJsonStr()));
			JsonWrapper data = new JsonWrapper(wrapper.getJSONObject("data"));
			activity.commentId = data.getString("pid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Both commentId and operation are set before onBackPressed, so they are already on the
		// activity while it closes.
		activity.operation = "evaluation";
		activity.onBackPressed();
		ToastUtil.show(activity, activity.getResources().getString(R.string.evaluation_toast_success), Toast.LENGTH_SHORT);
	}

	@Override
	public void onOtherStatus(SmjsHttpBean obj) {
		ToastUtil.show(activity, activity.getResources().getString(R.string.evaluation_toast_fail), Toast.LENGTH_SHORT);
	}
}
