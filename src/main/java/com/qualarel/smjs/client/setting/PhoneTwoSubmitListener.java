/*
 * Checks the code field on the second phone-change step. If it is not empty, the code is checked
 * against the activity's phone through verifyCode.
 */
package com.qualarel.smjs.client.setting;

import android.view.View;
import android.widget.Toast;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.utils.ToastUtil;

class PhoneTwoSubmitListener implements View.OnClickListener {
    final PersonalSettingChagePhoneTwo activity;

    PhoneTwoSubmitListener(PersonalSettingChagePhoneTwo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String code = this.activity.codeInput.getText().toString().trim();
        // Input that is only whitespace counts as empty, shows the hint toast and sends no
        // request.
        if (code == null || "".equals(code)) {
            ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.fragment_forget_pwd_second_hint), Toast.LENGTH_SHORT);
        } else {
            this.activity.verifyCode(this.activity.phone, code);
        }
    }
}
