/*
 * Key listener for the PIN boxes of VerificationPwdActivity that turns a delete press into a step
 * back through the boxes. It finds the box that got the event by matching view ids against
 * pwdBoxes. It then clears text and, where needed, moves focus and the enabled flag one box to the
 * left, so only one box is enabled at a time. Clearing the last box also turns off the confirm
 * button, so a partial PIN cannot be confirmed.
 */
package com.qualarel.smjs.client.purse;

import android.view.KeyEvent;
import android.view.View;

import com.qualarel.smjs.client.R;

class VerificationPinKeyListener implements View.OnKeyListener{
    final VerificationPwdActivity activity;

    VerificationPinKeyListener(VerificationPwdActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the delete key-down is handled and consumed, returning true. Key-up and every other
        // key return false and keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // The loop stops at the first box whose id matches v. If none matches, the press
                // is still consumed and nothing changes.
                for (int i = 0; i < activity.pwdBoxes.length; i++) {
                    if (activity.pwdBoxes[i].getId() == v.getId()) {
                        if (i >= 1) {
                            // 如果是最后一个且当前文本不为空
                            if (i == 5
                                    && !activity.pwdBoxes[i].getText().toString()
                                    .equals("")) {
                                activity.pwdBoxes[i].setText("");
                                //切换按钮为不可点击状态
                                activity.confirmText.setEnabled(false);
                                activity.confirmText.setBackgroundResource(R.drawable.selector_common_btn_bg_invalid_solid);
                            } else {
                                // Otherwise delete steps back: both this box and the previous one
                                // are cleared, and focus and the enabled state move to the
                                // previous box.
                                activity.pwdBoxes[i].setText("");
                                // Example: focus is on box 3, which is empty, and boxes 0 to 2 are
                                // filled. Delete clears box 3 and box 2, so the last digit typed
                                // is removed and entry resumes at box 2.
                                activity.pwdBoxes[i - 1].setText("");
                                // The previous box is enabled before requestFocus, because a
                                // disabled view does not take focus.
                                activity.pwdBoxes[i - 1].setEnabled(true);
                                activity.pwdBoxes[i - 1].requestFocus();
                                // The current box is disabled last, so exactly one box stays
                                // enabled after the step back.
                                activity.pwdBoxes[i].setEnabled(false);
                            }
                        } else {
                            // The first box has no predecessor, so it is only cleared.
                            activity.pwdBoxes[i].setText("");
                        }
                        break;
                    }
                }
                return true;
            }
        }
        return false;
    }
}
