/*
 * Handles the reply to checking a forgot-password code. Success toasts the message and opens
 * SettingPassword with the mobile, the verified code and a flag, and failure only toasts.
 */
package com.qualarel.smjs.client.login;

import android.content.Context;
import android.content.Intent;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.ToastUtil;

class ForgetPasswordTwoVerifyCallback extends BaseCallback<SmjsHttpBean> {

	final ForgetPasswordTwo activity;
	final String verifyCode;

	ForgetPasswordTwoVerifyCallback(ForgetPasswordTwo activity,
			Context mContext, boolean isShowDialog, String verifyCode) {
		super(mContext, isShowDialog);
		this.activity = activity;
		this.verifyCode = verifyCode;
	}

	@Override
	public void onSuccess(SmjsHttpBean response) {

		ToastUtil.show(activity, response.getNow(),
				android.widget.Toast.LENGTH_SHORT);
		Intent intent = new Intent(activity,
				SettingPassword.class);
		// "2" is not the "1" that SettingPasswordClickListener tests, so setPassword is chosen
		// over resetPassword, provided SettingPassword keeps this extra as its flag.
		intent.putExtra("flag", "2");
		intent.putExtra("mobile", activity.mobile);
		// The mobile is read from the activity at reply time, while verifyCode was captured when
		// the request was sent.
		intent.putExtra("verify", verifyCode);
		activity.startActivity(intent);

	}

	@Override
	public void onOtherStatus(SmjsHttpBean response) {
		ToastUtil.show(activity, response.getNow(),
				android.widget.Toast.LENGTH_SHORT);
	}

}
