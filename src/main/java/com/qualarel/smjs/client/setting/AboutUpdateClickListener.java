/*
 * Opens the update screen from the about screen when version info is present, passing its version,
 * download url and intro as extras.
 */
package com.qualarel.smjs.client.setting;

import android.content.Intent;
import android.view.View;

/**
 * 该类主要是检查更新
 *
 */
class AboutUpdateClickListener implements View.OnClickListener {

	final SettingAbout about;

	AboutUpdateClickListener(SettingAbout about) {
		this.about = about;
	}

	@Override
	public void onClick(View v) {
		// 判断是否有新的版本 有的话就跳转到SettingUpdate类里面
		if (null != about.versionInfo) {
			Intent intent = new Intent(about, SettingUpdate.class);
			// When versionInfo is null the tap does nothing; otherwise first, third and second
			// texts are read as version, url and intro.
			intent.putExtra("version", about.versionInfo.getFirstText());
			intent.putExtra("url", about.versionInfo.getThirdText());
			intent.putExtra("intro", about.versionInfo.getSecondText());
			about.startActivity(intent);
		}

	}

}
