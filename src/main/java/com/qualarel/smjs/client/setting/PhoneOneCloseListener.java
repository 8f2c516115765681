/*
 * Click handler that closes the first phone-change screen by finishing the activity it was built
 * with.
 */
package com.qualarel.smjs.client.setting;

import android.view.View;

class PhoneOneCloseListener implements View.OnClickListener {
    final PersonalSettingChagePhoneOne activity;

    PhoneOneCloseListener(PersonalSettingChagePhoneOne activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
