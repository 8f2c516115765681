package com.qualarel.smjs.client.purse;

import android.view.View;

import com.qualarel.smjs.client.utils.LogUtil;

/**
 * @par 类描述：密保答案提交点击事件处理
 */
class SecurityAnswerClickListener implements View.OnClickListener {
    final SetSecurityActivity activity;

    SecurityAnswerClickListener(SetSecurityActivity setSecurityActivity) {
        this.activity = setSecurityActivity;
    }

    @Override
    public void onClick(View view) {
        // First-set mode needs the pay password carried over from the password screen; without it
        // nothing is saved and only a debug line is logged.
        if (activity.fromMode == SetSecurityActivity.MODE_FIRST_SET) {

            if (activity.payPassword == null || "".equals(activity.payPassword)) {

                LogUtil.debug(SetSecurityActivity.tag, "支付密码为空");

            } else {
                activity.saveSecurityAnswer(activity.payPassword, activity.questionId, activity.answerEdit.getText().toString().trim());
            }
        }

        // Forgot mode verifies the answer against the chosen question instead of saving it.
        if (activity.fromMode == SetSecurityActivity.MODE_FORGOT) {
            activity.verifyAnswer(activity.questionId, activity.answerEdit.getText().toString().trim());
        }
    }
}
