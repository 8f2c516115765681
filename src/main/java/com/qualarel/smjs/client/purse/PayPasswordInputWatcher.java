/*
 * Drives the row of pay-password boxes as text arrives. Each non-blank character moves focus to
 * the next box, and filling the last box either ends the first entry or checks the second. The
 * first pass saves the joined boxes as firstInput, clears them and switches to the confirm step.
 * The second pass compares both entries and, on a match, acts by fromMode: it starts the security
 * screen, sends a reset request or sends a change request. inputComplete tells the two passes
 * apart and is shared with the confirm and back listeners.
 */
package com.qualarel.smjs.client.purse;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.views.LoadingToast;

class PayPasswordInputWatcher implements TextWatcher {
    final SetPayPasswordActivity activity;

    PayPasswordInputWatcher(SetPayPasswordActivity setPayPasswordActivity) {
        this.activity = setPayPasswordActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        // The changed box is found by the window's focused view id, not from the Editable, so a
        // box must hold focus while its text changes.
        int currentId = activity.getWindow().getCurrentFocus().getId();

        // Text that is blank after trimming, as after a delete or a clear, changes nothing here.
        if (editable.toString().trim().length() > 0) {

            for (int i = 0; i < activity.passwordBoxes.length; i++) {

                if (activity.passwordBoxes[i].getId() == currentId) {

                    // For box i before the last, focus moves to box i + 1. Posting the move, even
                    // with no delay, makes it run after this callback returns.
                    if (i + 1 != activity.passwordBoxes.length) {

                        activity.handler.postDelayed(new FocusNextRunnable(this, i + 1), 0);


                    } else {

                        // Filling the last box posts PayPasswordEmptyRunnable on both passes.
                        activity.handler.postDelayed(new PayPasswordEmptyRunnable(this), 0);

                        // inputComplete is false on the first pass. That pass sets it, and the
                        // second pass reads it.
                        if (!activity.inputComplete) {

                            activity.step = SetPayPasswordActivity.STEP_CONFIRM;

                            activity.sureButton.setVisibility(View.GONE);
                            activity.inputComplete = true;
                            // firstInput is joined from the boxes before they are cleared for the
                            // confirm entry.
                            activity.firstInput = activity.joinPassword(activity.passwordBoxes);

                            activity.clearInput(activity.passwordBoxes);

                            activity.tipTitle.setText("请输入支付确认密码");

                            // Only forgot and first-set modes relabel the confirm button here.
                            if (activity.fromMode == SetPayPasswordActivity.MODE_FORGOT) {

                                activity.sureButton.setText("完成");
                            }

                            if (activity.fromMode == SetPayPasswordActivity.MODE_FIRST_SET) {

                                activity.sureButton.setText("下一步");
                            }

                        } else {

                            activity.sureButton.setEnabled(true);
                            activity.sureButton.setBackgroundResource(R.drawable.selector_common_btn_bg_light_yellow_solid);

                            activity.confirmedInput = activity.joinPassword(activity.passwordBoxes);

                            // Both entries must be non-empty and exactly six characters. For
                            // example, 123456 against 123456 reaches the mode branches, while an
                            // entry of 12345 shows the input-error tip.
                            if (activity.firstInput == null || "".equals(activity.firstInput) || activity.confirmedInput == null || "".equals(activity.confirmedInput)) {

                                LoadingToast.show(activity, "输入有误", Toast.LENGTH_SHORT, LoadingToast.LoadStatus.LOAD_NOIMG);

                            } else if (!(activity.firstInput.length() == 6 && activity.confirmedInput.length() == 6)) {

                                LoadingToast.show(activity, "输入有误", Toast.LENGTH_SHORT, LoadingToast.LoadStatus.LOAD_NOIMG);
                            } else if (activity.firstInput.equals(activity.confirmedInput)) {

                                // First-set mode clears this screen back to the first entry before
                                // opening the security screen with the password.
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

                                if (activity.fromMode == SetPayPasswordActivity.MODE_FORGOT) {
                                    String qid = activity.getIntent().getStringExtra("qid");
                                    String answer = activity.getIntent().getStringExtra("answer");
                                    activity.submitSecurityAnswer(activity.confirmedInput, qid, answer);
                                }

                                // The mode checks are separate ifs, so on a match a fromMode that
                                // matches none of them does nothing.
                                if (activity.fromMode == SetPayPasswordActivity.MODE_MODIFY) {

                                    String oldPwd = activity.getIntent().getStringExtra("oldPwd");
                                    activity.changePassword(oldPwd, activity.confirmedInput);
                                }

                            } else {

                                // A mismatch such as 123456 against 123465 returns to the first
                                // entry. firstInput is kept, but inputComplete is false, so the
                                // next filled row replaces it.
                                LoadingToast.show(activity, "输入不一致,请重新输入", Toast.LENGTH_SHORT, LoadingToast.LoadStatus.LOAD_NOIMG);

                                activity.clearInput(activity.passwordBoxes);

                                activity.tipTitle.setText("请输入新的支付密码");

                                activity.sureButton.setVisibility(View.GONE);
                                activity.step = SetPayPasswordActivity.STEP_INPUT;
                                activity.inputComplete = false;
                            }
                        }
                    }
                }

            }


        }
    }
}
