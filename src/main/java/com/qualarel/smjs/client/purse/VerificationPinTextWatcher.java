/*
 * Text watcher shared by the PIN boxes of VerificationPwdActivity that moves entry forward one box
 * per digit and submits once the last box is filled. Because one watcher serves every box, it
 * finds the edited box from the window's current focus and a view id match against pwdBoxes. Each
 * forward step is posted to the activity's handler as a VerificationPinFocusRunnable. Filling the
 * last box enables the confirm button and submits the joined password.
 */
package com.qualarel.smjs.client.purse;

import android.text.Editable;
import android.text.TextWatcher;

import com.qualarel.smjs.client.R;

class VerificationPinTextWatcher implements TextWatcher {
    final VerificationPwdActivity activity;
    VerificationPinTextWatcher(VerificationPwdActivity activity){
        this.activity = activity;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * Finds which box holds focus and moves input on from it. Deletions that leave the text empty
     * do nothing here.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // 当前获得焦点的view
        int id = activity.getWindow().getCurrentFocus().getId();
        if (s.toString().trim().length() > 0) {

            // Example: a digit typed into box 2 posts focus to box 3, while a digit typed into the
            // last box triggers the submit.
            for (int i = 0; i < activity.pwdBoxes.length; i++) {
                if (activity.pwdBoxes[i].getId() == id) {
                    // 如果不是最后一个,那么让下一个输入框获得焦点
                    if ((i + 1) != activity.pwdBoxes.length) {
                        // Focus moves in a posted task rather than directly, so the change happens
                        // after this text callback returns.
                        activity.handler.postDelayed(new VerificationPinFocusRunnable(this, i + 1), 0);
                    } else {
                        activity.handler.postDelayed(new VerificationEmptyRunnable(this), 0);
                        // Filling the last box enables confirm and submits at once, with no tap
                        // needed.
                        activity.confirmText.setEnabled(true);
                        activity.confirmText.setBackgroundResource(R.drawable.selector_common_btn_bg_light_yellow_solid);
                        // joinPassword receives the boxes themselves, so the submitted value is
                        // built from their text as it is at this moment.
                        activity.submitPassword(activity.joinPassword(activity.pwdBoxes));

                    }
                }
            }
        }

    }

}
