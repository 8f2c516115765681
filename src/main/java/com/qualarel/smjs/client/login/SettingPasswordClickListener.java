/*
 * Validates the two password fields on SettingPassword. When they pass, it calls resetPassword or
 * setPassword on that screen with its mobile and verify values. Each failed check toasts a
 * message, logs it and stops.
 */
package com.qualarel.smjs.client.login;

import android.view.View;

import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.utils.ToastUtil;

class SettingPasswordClickListener implements View.OnClickListener {

	final SettingPassword activity;

	SettingPasswordClickListener(SettingPassword activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String password1Str = activity.firstPasswordEt.getText().toString()
				.trim();
		String password2Str = activity.secondPasswordEt.getText().toString()
				.trim();
		if (password1Str == null || "".equals(password1Str)) {
			ToastUtil.show(activity, "密码不能为空",
					android.widget.Toast.LENGTH_SHORT);
			LogUtil.debug("SettingPassword", "密码为空");
			return;
		}

		if (password2Str == null || "".equals(password2Str)) {
			ToastUtil.show(activity, "确认密码不能为空",
					android.widget.Toast.LENGTH_SHORT);
			LogUtil.debug("SettingPassword", "确定密码为空");
			return;
		}

		// Length is checked before equality. "abc12"/"abc12" fails here on length, while
		// "abc123"/"abc124" passes the length check, fails the match and has both fields cleared.
		if (password1Str.length() >= 6 && password2Str.length() >= 6) {
			if (password1Str.equals(password2Str)) {
				// A flag of "1" chooses resetPassword; any other value, including null, chooses
				// setPassword.
				if ("1".equals(activity.flag)) {
					activity.resetPassword(activity.mobile, password2Str, activity.verify);
				} else {
					activity.setPassword(activity.mobile, password2Str, activity.verify);
				}
			} else {
				activity.firstPasswordEt.setText("");
				activity.secondPasswordEt.setText("");
				ToastUtil.show(activity, "两次密码不一致",
						android.widget.Toast.LENGTH_SHORT);
				LogUtil.debug("SettingPassword", "两次输入密码不一样");
			}
		} else {
			ToastUtil.show(activity, "密码必须大于6位",
					android.widget.Toast.LENGTH_SHORT);
			LogUtil.debug("SettingPassword",
					"密码为8-16位字母加数字的组合，请重新输入");
		}
	}

}
