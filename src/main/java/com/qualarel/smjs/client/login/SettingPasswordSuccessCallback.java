/*
 * Handles a successful password reset from SettingPassword. It toasts the message, opens
 * LoginActivity, and finishes both forgot-password steps and this screen so back does not lead
 * into the reset flow. Other statuses only toast.
 */
package com.qualarel.smjs.client.login;

import android.content.Context;
import android.content.Intent;

import com.qualarel.smjs.client.AppManager;
import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.ToastUtil;

class SettingPasswordSuccessCallback extends BaseCallback<SmjsHttpBean> {


	final SettingPassword activity;

	SettingPasswordSuccessCallback(SettingPassword activity,
			Context mContext, boolean isShowDialog) {
		super(mContext, isShowDialog);
		this.activity = activity;
	}

	@Override
	public void onSuccess(SmjsHttpBean response) {

		ToastUtil.show(activity, response.getNow(),
				android.widget.Toast.LENGTH_SHORT);
		// LoginActivity is started before the reset screens are finished, so a screen is queued
		// before the current ones close.
		activity.startActivity(new Intent(activity,
				LoginActivity.class));
		AppManager.getInstance().finishActivity(ForgetPasswordTwo.class);
		AppManager.getInstance().finishActivity(ForgetPasswordOne.class);
		activity.finish();

	}

	@Override
	public void onOtherStatus(SmjsHttpBean response) {
		ToastUtil.show(activity, response.getNow(),
				android.widget.Toast.LENGTH_SHORT);
	}

}
