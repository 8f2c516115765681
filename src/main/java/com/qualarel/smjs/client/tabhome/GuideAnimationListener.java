/*
 * Decides where the app goes once the splash fade ends. The stored version number is compared with
 * the installed version name: if they differ, the guide opens in welcome mode. Otherwise a saved
 * mobile and password start an automatic login through the tabhome LoginHelper, and every other
 * case goes straight to the home tab. All branches but auto-login finish the splash at once; in
 * auto-login, LoginCallback finishes it when the reply comes.
 */
package com.qualarel.smjs.client.tabhome;

import android.content.Intent;
import android.view.animation.Animation;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.index.tab.TabHomeActivity;
import com.qualarel.smjs.client.utils.LogUtil;

class GuideAnimationListener implements Animation.AnimationListener {
	
	final WelcomeActivity activity;

	GuideAnimationListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		LogUtil.debug("WelcomeActivity", "onAnimationEnd is run");
		/**
		 * 读取软件版本数据和登陆账号密码，判断进入引导页、自动登录还是首页
		 */
		String versionNumber = ClientApplication.getInstance().getVersionNumber();
		String packageVersionName = ClientApplication.getInstance().getVersionName();
		LogUtil.debug("WelcomeActivity", "本地存储版本号versionNumber="
				+ versionNumber + ",安装包的版本号packageVersionName="
				+ packageVersionName);
		// A stored number that is null never equals the version name, so it takes the guide
		// branch.
		if (!packageVersionName.equals(versionNumber)) {
			/**
			 * 第一次开启程序,或者升级了版本
			 */
			LogUtil.debug("WelcomeActivity", "第一次开启软件或者升级了版本，进入导航界面");

			Intent intent = new Intent(activity,
					WelcomeGuideActivity.class);
			intent.putExtra("isWelcom", true);
			activity.startActivity(intent);
			activity.finish();
			// The stored number is set from the server's version text only if the version check
			// has already filled versionInfo; WelcomeGuideActivity.initData also writes the stored
			// number, using the installed version name.
			if ((WelcomeActivity.versionInfo != null)&&(WelcomeActivity.versionInfo.getFirstText() != null)){
				ClientApplication.getInstance().setVersionNumber(WelcomeActivity.versionInfo.getFirstText());
			}

		} else if (ClientApplication.getInstance().getMobile() != null
				&& !"".equals(ClientApplication.getInstance().getMobile())) {
			// 有登陆历史
			LogUtil.debug("WelcomeActivity", "有登陆历史纪录");
			String password = ClientApplication.getInstance().getPassword();
			if (password != null && !"".equals(password)) {
				// 有记住密码
				LogUtil.debug("WelcomeActivity", "有记录密码，进入自动登录");
				// No screen change happens here; LoginCallback either opens the home tab or clears
				// the password and goes home, finishing the splash in both cases.
				LoginHelper.login(activity, ClientApplication.getInstance()
								.getMobile(),
						password);

			} else {
				// 登陆过但是没有记录密码，直接跳转到首页
				// 进入首页
				LogUtil.debug("WelcomeActivity",
						"没有记录密码,跳转到首页");
				Intent intent = new Intent(activity,
						TabHomeActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}

		} else {
			// 没有登陆历史直接跳转到首页
			// 进入首页
			LogUtil.debug("WelcomeActivity", "没有登陆历史,跳转到首页");
			Intent intent = new Intent(activity,
					TabHomeActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		LogUtil.debug("WelcomeActivity", "onAnimationStart is run");
	}

}
