/*
 * Ties a SettingPassword request to the app's login state. The reply body is parsed into
 * LoginInfo, and only when that yields a result is the server message toasted and the user treated
 * as logged in. Other statuses only toast.
 */
package com.qualarel.smjs.client.login;

import android.content.Context;

import com.qualarel.smjs.client.AppManager;
import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.login.model.LoginInfo;
import com.qualarel.smjs.client.utils.ToastUtil;
import com.qualarel.smjs.client.xmpp.manager.XmppConnectionHelper;

/**
 * Result of setPassword. On success it starts the XMPP login, stores the returned login info and
 * closes both this screen and VerificationActivity. It stores no password.
 */
class SettingPasswordResultCallback extends BaseCallback<SmjsHttpBean> {

	final SettingPassword activity;
	final String mobile;

	SettingPasswordResultCallback(SettingPassword activity, Context mContext,
			boolean isShowDialog, String mobile) {
		super(mContext, isShowDialog);
		this.activity = activity;
		this.mobile = mobile;
	}

	@Override
	public void onSuccess(SmjsHttpBean response) {
		// When parse returns null nothing is shown and the screen stays open, unlike
		// onOtherStatus, which always toasts.
		LoginInfo loginInfo = LoginInfo.parse(response.getJsonStr());
		if (loginInfo != null) {
			ToastUtil.show(activity, response.getNow(),
					android.widget.Toast.LENGTH_SHORT);
			XmppConnectionHelper.loginAsync(loginInfo.getUserId());
			ClientApplication.getInstance().setLoginInfo(loginInfo);
			ClientApplication.getInstance().setMobile(mobile);
			ClientApplication.getInstance().setPhoto(
					loginInfo.getPhoto());
			// AppManager finishes VerificationActivity by class, since this callback holds no
			// reference to that screen.
			AppManager.getInstance().finishActivity(VerificationActivity.class);
			activity.finish();
		}

	}

	@Override
	public void onOtherStatus(SmjsHttpBean response) {
		ToastUtil.show(activity, response.getNow(),
				android.widget.Toast.LENGTH_SHORT);

	}

}
