/*
 * Handles the reply to a code request made from ForgetPasswordTwo. Success starts that screen's
 * countdown and toasts the server message, and any other status only toasts it.
 */
package com.qualarel.smjs.client.login;

import android.content.Context;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.ToastUtil;

class ForgetPasswordTwoCheckCallback extends BaseCallback<SmjsHttpBean> {

	final ForgetPasswordTwo activity;


	ForgetPasswordTwoCheckCallback(ForgetPasswordTwo activity,
			Context mContext, boolean isShowDialog) {
		super(mContext, isShowDialog);
		this.activity = activity;
	}

	@Override
	public void onSuccess(SmjsHttpBean response) {
		// Only a success starts the countdown, so a failed request leaves the screen's countdown
		// state untouched.
		activity.startCountDown();
		ToastUtil.show(activity, response.getNow(),
				android.widget.Toast.LENGTH_SHORT);
	}

	@Override
	public void onOtherStatus(SmjsHttpBean response) {
		ToastUtil.show(activity, response.getNow(),
				android.widget.Toast.LENGTH_SHORT);

	}

}
