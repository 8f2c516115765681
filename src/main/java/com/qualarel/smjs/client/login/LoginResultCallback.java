/*
 * Handles the reply to a password login from LoginActivity. The JSON body is parsed into
 * LoginInfo. An account that passes both checks starts the XMPP login, stores the info, mobile,
 * encoded password and photo in ClientApplication, and closes the screen. A failed check toasts a
 * string resource instead.
 */
package com.qualarel.smjs.client.login;

import android.content.Context;
import android.widget.Toast;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.login.model.LoginInfo;
import com.qualarel.smjs.client.utils.PasswordEncoder;
import com.qualarel.smjs.client.utils.ToastUtil;
import com.qualarel.smjs.client.xmpp.manager.XmppConnectionHelper;

class LoginResultCallback extends BaseCallback<SmjsHttpBean> {


	final LoginActivity activity;
	final String mobile;
	final String password;

	LoginResultCallback(LoginActivity activity, Context mContext,
			boolean isShowDialog, String mobile, String password) {
		super(mContext, isShowDialog);
		this.activity = activity;
		this.mobile = mobile;
		this.password = password;
	}

	@Override
	public void onSuccess(SmjsHttpBean response) {

		// If parse returns null nothing happens: no message is shown and the screen stays open.
		LoginInfo loginInfo = LoginInfo.parse(response.getJsonStr());
		if (loginInfo != null) {
			// The checks run in order. regFlag must be 1, then status must be "1". For example,
			// regFlag 1 with status "0" shows login_user_ting_yong, and any other regFlag shows
			// login_not_isreg without looking at status.
			if (loginInfo.getRegFlag() == 1) {
				if ("1".equals(loginInfo.getStatus())) {
					XmppConnectionHelper
							.loginAsync(loginInfo.getUserId());
					ClientApplication.getInstance().setLoginInfo(loginInfo);
					ClientApplication.getInstance().setMobile(mobile);
					// The password is kept as PasswordEncoder.encode's output, not as typed.
					ClientApplication.getInstance().setPassword(
							PasswordEncoder.encode(password));
					ClientApplication.getInstance().setPhoto(
							loginInfo.getPhoto());

					activity.finish();
				} else {
					ToastUtil.show(activity, activity.getString(R.string.login_user_ting_yong), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtil.show(activity,activity.getString(R.string.login_not_isreg),Toast.LENGTH_SHORT);
			}

		}
	}

	@Override
	public void onOtherStatus(SmjsHttpBean response) {
		ToastUtil.show(activity, response.getNow(),
				android.widget.Toast.LENGTH_SHORT);

	}

}
