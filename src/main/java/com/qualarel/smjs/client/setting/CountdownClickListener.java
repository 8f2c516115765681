/*
 * Handles the resend tap in the verification countdown fragment by notifying its callback and then
 * hiding the not-received option on the host activity.
 */
package com.qualarel.smjs.client.setting;

import android.view.View;

/**
 * 点击重发验证码时回调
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
		// An unset callback is skipped, but the visibility change still runs and casts the host to
		// PersonalSettingChagePhoneTwo.
		if (null != fragment.callback) {
			fragment.callback.onResend();
		}

		((PersonalSettingChagePhoneTwo) fragment.getActivity())
				.setNotReceiveVisible(false);
	}

}
