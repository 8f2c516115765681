/*
 * Opens the guide pages from the about screen, taking taps through DebouncedClickListener's
 * onSingleClick rather than a plain onClick.
 */
package com.qualarel.smjs.client.setting;

import android.content.Intent;
import android.view.View;

import com.qualarel.smjs.client.tabhome.WelcomeGuideActivity;
import com.qualarel.smjs.client.views.DebouncedClickListener;

/**
 * 该类主要是查看新手指导页面
 * 
 * 
 */
class AboutGuideClickListener extends DebouncedClickListener {

	final SettingAbout about;

	AboutGuideClickListener(SettingAbout about) {
		this.about = about;
	}

	@Override
	public void onSingleClick(View v) {
		Intent intent = new Intent(about, WelcomeGuideActivity.class);
		// Passing false puts WelcomeGuideActivity in about mode, where it shows the top bar and
		// hides the join button on the last page.
		intent.putExtra("isWelcom", false);
		about.startActivity(intent);
	}

}
