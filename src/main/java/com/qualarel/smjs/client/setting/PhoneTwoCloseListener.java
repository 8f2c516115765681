/*
 * Click handler that closes the second phone-change screen by finishing its activity.
 */
package com.qualarel.smjs.client.setting;

import android.view.View;

class PhoneTwoCloseListener implements View.OnClickListener {
    final PersonalSettingChagePhoneTwo activity;

    PhoneTwoCloseListener(PersonalSettingChagePhoneTwo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
