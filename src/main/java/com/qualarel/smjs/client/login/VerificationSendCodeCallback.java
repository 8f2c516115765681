/*
 * Handles the reply to VerificationActivity's text-code request. Success starts the 60-second
 * countdown on that screen and then toasts the server message, and other statuses only toast.
 */
package com.qualarel.smjs.client.login;

import android.content.Context;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.ToastUtil;

class VerificationSendCodeCallback extends BaseCallback<SmjsHttpBean> {

	final VerificationActivity activity;

	VerificationSendCodeCallback(VerificationActivity activity,
			Context mContext, boolean isShowDialog) {
		super(mContext, isShowDialog);
		this.activity = activity;
	}

	@Override
	public void onSuccess(SmjsHttpBean response) {

		// A failed send skips this, which leaves the request button enabled.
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
