/*
 * Enables the sure button on the security screen only while the field holds text, and warns when
 * the text reaches 20 characters.
 */
package com.qualarel.smjs.client.purse;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.views.LoadingToast;

/**
 * 文本变化的监听
 */
class SecurityTextWatcher implements TextWatcher {
    final SetSecurityActivity activity;

    SecurityTextWatcher(SetSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Empty text, as after deleting the last character, greys the button out again.
        if (s != null && s.length() > 0) {
                activity.sureButton.setEnabled(true);
                activity.sureButton
                        .setBackgroundResource(R.drawable.selector_common_btn_bg_light_yellow_solid);
            // The check is for exactly 20, not at least 20: a 19-character entry shows nothing,
            // and typing the 20th character shows the toast.
            if (s.toString().length() == 20) {
                LoadingToast.show(activity, "不能超过20个字",
                        Toast.LENGTH_SHORT, LoadingToast.LoadStatus.LOAD_NOIMG);
            }
        } else {
            activity.sureButton.setEnabled(false);
            activity.sureButton
                    .setBackgroundResource(R.drawable.selector_common_btn_bg_invalid_solid);
        }
    }
}
