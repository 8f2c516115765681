/*
 * Puts a code delivered by SMSBroadcastReceiver into the code field and moves the cursor after its
 * last character.
 */
package com.qualarel.smjs.client.setting;

import com.qualarel.smjs.client.utils.SMSBroadcastReceiver;

class PhoneTwoSmsCallback implements SMSBroadcastReceiver.SmsCodeCallback {
    final PersonalSettingChagePhoneTwo activity;

    PhoneTwoSmsCallback(PersonalSettingChagePhoneTwo activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeReceived(String code) {
        this.activity.codeInput.setText(code);
        this.activity.codeInput.setSelection(code.length());
    }
}
