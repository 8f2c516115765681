/*
 * Click handler that leaves the second phone-change screen by finishing its activity.
 */
package com.qualarel.smjs.client.setting;

import android.view.View;

class PhoneTwoBackListener implements View.OnClickListener {
    final PersonalSettingChagePhoneTwo activity;

    PhoneTwoBackListener(PersonalSettingChagePhoneTwo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
