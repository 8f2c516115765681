/*
 * Runs the same check as the input watcher when the confirm button is tapped. It joins the boxes
 * into confirmedInput, requires both entries to be non-empty and exactly six characters, and on a
 * match acts by fromMode. A mismatch shows a tip and returns the screen to the first entry.
 */
package com.qualarel.smjs.client.purse;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.qualarel.smjs.client.views.LoadingToast;

/**
 * @par 类描述：支付密码确认事件处理
 */
class PayPasswordConfirmListener implements View.OnClickListener {
    final SetPayPasswordActivity activity;

    PayPasswordConfirmListener(SetPayPasswordActivity setPayPasswordActivity) {
        this.activity = setPayPasswordActivity;
    }

    @Override
    public void onClick(View view) {
        // confirmedInput is joined again from the boxes on each tap, not reused from the watcher.
        activity.confirmedInput = activity.joinPassword(activity.passwordBoxes);

        // A null or empty firstInput, as left by the back listener or a first-set reset, shows the
        // input-error tip.
        if (activity.firstInput == null || "".equals(activity.firstInput) || activity.confirmedInput == null || "".equals(activity.confirmedInput)) {
            LoadingToast.show(activity, "输入有误", Toast.LENGTH_SHORT, LoadingToast.LoadStatus.LOAD_NOIMG);
        } else if (!(activity.firstInput.length() == 6 && activity.confirmedInput.length() == 6)) {
            LoadingToast.show(activity, "输入有误", Toast.LENGTH_SHORT, LoadingToast.LoadStatus.LOAD_NOIMG);
        } else if (activity.firstInput.equals(activity.confirmedInput)) {

            // First-set mode passes the matched password to the security screen and first resets this
            // screen to the first entry, so coming back shows an empty form.
            if (activity.fromMode == SetPayPasswordActivity.MODE_FIRST_SET) {

                Intent intent = new Intent(activity, SetSecurityActivity.class);
                intent.putExtra("from", SetSecurityActivity.MODE_FIRST_SET);
                intent.putExtra("pwd", activity.confirmedInput);

                activity.step = SetPayPasswordActivity.STEP_INPUT;
                activity.clearInput(activity.passwordBoxes);

                activity.inputComplete = false;
                activity.firstInput = "";

                activity.tipTitle.setText("请输入新的支付密码");

                activity.sureButton.setVisibility(View.GONE);
                activity.startActivity(intent);
            }

            // Forgot mode submits the password with the qid and answer extras this activity was
            // started with.
            if (activity.fromMode == SetPayPasswordActivity.MODE_FORGOT) {
                String qid = activity.getIntent().getStringExtra("qid");
                String answer = activity.getIntent().getStringExtra("answer");
                activity.submitSecurityAnswer(activity.confirmedInput, qid, answer);
            }

            // Modify mode sends the old password from the starting intent along with the new one.
            // The three mode checks are separate ifs, so a fromMode that matches none of them does
            // nothing.
            if (activity.fromMode == SetPayPasswordActivity.MODE_MODIFY) {

                String oldPwd = activity.getIntent().getStringExtra("oldPwd");
                activity.changePassword(oldPwd, activity.confirmedInput);
            }
        } else {
            LoadingToast.show(activity, "输入不一致,请重新输入", Toast.LENGTH_SHORT, LoadingToast.LoadStatus.LOAD_NOIMG);

            // firstInput keeps its value, but inputComplete goes false below, so the input watcher
            // overwrites it with the next full entry.
            activity.clearInput(activity.passwordBoxes);

            activity.tipTitle.setText("请输入新的支付密码");

            activity.sureButton.setVisibility(View.GONE);
            activity.step = SetPayPasswordActivity.STEP_INPUT;
            activity.inputComplete = false;
        }
    }
}
