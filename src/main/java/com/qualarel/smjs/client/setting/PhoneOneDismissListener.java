/*
 * Click handler that closes the first phone-change screen by finishing the activity it holds.
 */
package com.qualarel.smjs.client.setting;

import android.view.View;

class PhoneOneDismissListener implements View.OnClickListener {
    final PersonalSettingChagePhoneOne activity;

    PhoneOneDismissListener(PersonalSettingChagePhoneOne activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
