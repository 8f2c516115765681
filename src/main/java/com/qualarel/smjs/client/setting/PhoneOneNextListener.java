/*
 * Checks the "next" tap on the first phone-change screen and calls the activity's submit only when
 * the input passes, or when an openId is set.
 */
package com.qualarel.smjs.client.setting;

import android.view.View;
import android.widget.Toast;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.utils.ToastUtil;

class PhoneOneNextListener implements View.OnClickListener {
    final PersonalSettingChagePhoneOne activity;

    PhoneOneNextListener(PersonalSettingChagePhoneOne activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String phoneStr = this.activity.phoneInput.getText().toString().trim();
        // A non-empty openId skips every phone check, so submit runs even with an empty field.
        if (this.activity.openId != null && !"".equals(this.activity.openId)) {
            this.activity.submit();
        } else if (phoneStr == null || "".equals(phoneStr)) {
            ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.didi_setting_cen_logout_update_toast2), Toast.LENGTH_SHORT);
        } else if (!phoneStr.trim().matches(this.activity.phoneRegex)) {
            ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.didi_setting_cen_logout_update_toast1), Toast.LENGTH_SHORT);
        } else {
            this.activity.submit();
        }
    }
}
