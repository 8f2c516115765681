/*
 * Handles backspace across the password boxes. It finds the box that got the key by view id,
 * clears it, and usually steps focus back to the previous box, re-enabling that box and disabling
 * the current one. This mirrors the forward focus moves made while typing.
 */
package com.qualarel.smjs.client.purse;

import android.view.KeyEvent;
import android.view.View;

import com.qualarel.smjs.client.R;

class PayPasswordKeyListener implements View.OnKeyListener {
    final SetPayPasswordActivity activity;

    PayPasswordKeyListener(SetPayPasswordActivity setPayPasswordActivity) {
        this.activity = setPayPasswordActivity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            for (int j = 0; j < activity.passwordBoxes.length; j++) {

                if (activity.passwordBoxes[j].getId() == view.getId()) {

                    if (j >= 1) {

                        // The last box (index 5) that still holds a digit is cleared alone, and
                        // the confirm button is disabled. An empty last box, or any middle box,
                        // clears itself and the box before it and moves focus back one. For
                        // example, backspace in empty box 3 clears boxes 3 and 2.
                        if (j == 5 && !activity.passwordBoxes[j].getText().toString().equals("")) {

                            activity.passwordBoxes[j].setText("");
                            activity.sureButton.setEnabled(false);
                            activity.sureButton.setBackgroundResource(R.drawable.selector_common_btn_bg_invalid_solid);
                        } else {

                            activity.passwordBoxes[j].setText("");

                            activity.passwordBoxes[j - 1].setText("");
                            activity.passwordBoxes[j - 1].setEnabled(true);
                            activity.passwordBoxes[j - 1].requestFocus();

                            activity.passwordBoxes[j].setEnabled(false);

                        }

                    } else {

                        activity.passwordBoxes[j].setText("");
                    }

                    break;
                }
            }

            // Every backspace press is consumed, so the boxes' own delete handling never runs;
            // other keys return false.
            return true;
        }

        return false;
    }
}
