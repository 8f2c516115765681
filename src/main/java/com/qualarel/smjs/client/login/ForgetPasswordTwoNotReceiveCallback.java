/*
 * Handles the reply to the not-received request from ForgetPasswordTwo. Success opens the
 * VerifyNotReceive notice, which finishes itself after its timer runs out, and any other status
 * toasts the server message.
 */
package com.qualarel.smjs.client.login;

import android.content.Context;
import android.content.Intent;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.ToastUtil;

class ForgetPasswordTwoNotReceiveCallback extends
		BaseCallback<SmjsHttpBean> {

	final ForgetPasswordTwo activity;

	ForgetPasswordTwoNotReceiveCallback(ForgetPasswordTwo activity,
			Context mContext, boolean isShowDialog) {
		super(mContext, isShowDialog);
		this.activity = activity;
	}

	@Override
	public void onSuccess(SmjsHttpBean response) {
		// A null response is ignored in both methods, so nothing opens and no message shows.
		if (response != null) {
			Intent intent = new Intent(activity,
					VerifyNotReceive.class);
			activity.startActivity(intent);
		}

	}

	@Override
	public void onOtherStatus(SmjsHttpBean response) {
		if (response != null) {
			ToastUtil.show(activity, response.getNow(),
					android.widget.Toast.LENGTH_SHORT);
		}
	}

}
