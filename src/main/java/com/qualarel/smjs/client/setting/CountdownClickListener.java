package com.qualarel.smjs.client.setting;

import android.view.View;

/**
 * 点击手机接收不到验证码时回调
 * 
 *
 */
class CountdownClickListener implements View.OnClickListener {
	
	final VerificationCountdownFragment fragment;

	CountdownClickListener(VerificationCountdownFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (null != fragment.callback) {
			fragment.callback.onNotReceiveClick();
		}

		((PersonalSettingChagePhoneTwo) fragment.getActivity())
				.setNotReceiveVisible(false);
	}

}
