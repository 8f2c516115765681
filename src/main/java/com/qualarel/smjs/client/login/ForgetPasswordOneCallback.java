/*
 * Handles the server reply to the first forgot-password step. Both outcomes toast the server's now
 * message, and only onSuccess moves on, opening ForgetPasswordTwo with the mobile captured when
 * the request was made.
 */
package com.qualarel.smjs.client.login;

import android.content.Context;
import android.content.Intent;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.ToastUtil;

class ForgetPasswordOneCallback extends BaseCallback<SmjsHttpBean> {

	final ForgetPasswordOne activity;
	final String mobile;

	ForgetPasswordOneCallback(ForgetPasswordOne activity, Context mContext,
			boolean isShowDialog, String mobile) {
		super(mContext, isShowDialog);
		this.activity = activity;
		this.mobile = mobile;
	}

	@Override
	public void onSuccess(SmjsHttpBean response) {

		ToastUtil.show(activity, response.getNow(),
				android.widget.Toast.LENGTH_SHORT);
		Intent intent = new Intent(activity, ForgetPasswordTwo.class);
		// This passes the number stored in the constructor, not the field's current text, so edits
		// made while the request was pending don't change it.
		intent.putExtra("mobile", mobile);
		activity.startActivity(intent);
	}

	@Override
	public void onOtherStatus(SmjsHttpBean response) {
		ToastUtil.show(activity, response.getNow(),
				android.widget.Toast.LENGTH_SHORT);

	}

}
