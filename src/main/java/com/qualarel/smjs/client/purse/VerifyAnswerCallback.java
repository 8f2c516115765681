/*
 * Handles the server's verdict on a security question answer. Success shows a tip and moves on to
 * setting a new payment password in forgot mode. Any other status shows the server message in a
 * dialog whose confirm button leads to customer service.
 */
package com.qualarel.smjs.client.purse;

import android.content.Context;
import android.content.Intent;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.JsonWrapper;
import com.qualarel.smjs.client.views.ConfirmRemindDialog;
import com.qualarel.smjs.client.views.LoadingToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证答案的回调
 */
class VerifyAnswerCallback extends BaseCallback<SmjsHttpBean> {
    final SetSecurityActivity activity;
    /**
     * The question id is kept from the request so the next screen receives the id of the question
     * that was answered.
     */
    private final String questionId;

    VerifyAnswerCallback(SetSecurityActivity activity, Context context, boolean showProgress, String questionId) {
        super(context, showProgress);
        this.activity = activity;
        this.questionId = questionId;
    }

    @Override
    public void onSuccess(SmjsHttpBean t) {
        try {
            JSONObject jsonRoot = new JSONObject(t.getJsonStr());
            JsonWrapper json = new JsonWrapper(jsonRoot);
            activity.showTip("验证密保成功", LoadingToast.LoadStatus.LOAD_NOIMG);

            // The next screen gets the question id, the trimmed answer and MODE_FORGOT, in that
            // order of extras.
            Intent toNextIntent = new Intent(activity, SetPayPasswordActivity.class);
            toNextIntent.putExtra("qid", questionId);
            // The answer is read from the field when the reply arrives, so edits made while
            // waiting are what get passed on.
            toNextIntent.putExtra("answer", activity.answerEdit.getText().toString().trim());
            toNextIntent.putExtra("from", SetPayPasswordActivity.MODE_FORGOT);
            activity.startActivity(toNextIntent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOtherStatus(SmjsHttpBean t) {
        // this is passed so that the customer service listener can reach the activity through its
        // owner field.
        ConfirmRemindDialog dialog = new ConfirmRemindDialog(activity, t.getNow(),
                "取消", "求助客服", new CustomerServiceDialogListener(this));
        dialog.show();
    }
}
