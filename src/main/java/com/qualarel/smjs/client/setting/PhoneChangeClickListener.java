/*
 * Requests a voice verification code for the activity's phone when the user cannot get the code,
 * choosing the second argument from openId.
 */
package com.qualarel.smjs.client.setting;

import android.view.View;

/**
 * 点击手机接收不到验证码时回调
 * 
 *
 */
class PhoneChangeClickListener implements View.OnClickListener {
	
	final PersonalSettingChagePhoneTwo activity;

	PhoneChangeClickListener(PersonalSettingChagePhoneTwo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		/**
		 * openId 为空时传递参数1，否则传递参数2
		 */
		if (null == activity.openId || "".equals(activity.openId)) {
			activity.requestVoiceCode(activity.phone,"1");
		} else {
			activity.requestVoiceCode(activity.phone,"2");
		}
	}
}
