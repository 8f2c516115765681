/*
 * Handles the back button of the two-step password entry. From the confirm step it returns to the
 * first entry with empty boxes, a hidden confirm button and no saved first password. From the
 * first entry it closes the screen.
 */
package com.qualarel.smjs.client.purse;

import android.view.View;

/**
 * @par 类描述：支付密码后退事件处理
 */
class PayPasswordBackListener implements View.OnClickListener {
    final SetPayPasswordActivity activity;

    PayPasswordBackListener(SetPayPasswordActivity setPayPasswordActivity) {
        this.activity = setPayPasswordActivity;
    }

    @Override
    public void onClick(View view) {

        // A step value other than these two constants makes a click do nothing.
        if (activity.step == SetPayPasswordActivity.STEP_CONFIRM) {

            activity.step = SetPayPasswordActivity.STEP_INPUT;
            activity.clearInput(activity.passwordBoxes);

            activity.tipTitle.setText("请输入新的支付密码");

            activity.sureButton.setVisibility(View.GONE);
            activity.inputComplete = false;
            activity.firstInput = "";
        } else if (activity.step == SetPayPasswordActivity.STEP_INPUT) {

            activity.step = 0;
            activity.finish();
        }
    }
}
