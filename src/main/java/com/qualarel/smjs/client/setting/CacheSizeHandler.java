/*
 * Shows the cache size string that CacheSizeRunnable posts, running on the looper of the thread
 * that built this handler.
 */
package com.qualarel.smjs.client.setting;

import android.os.Handler;
import android.os.Message;

class CacheSizeHandler extends Handler {
	
	final SettingActivity activity;

	CacheSizeHandler(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be a String; any other object throws ClassCastException here.
		String cacheSize = (String) msg.obj;
		activity.cacheText.setText(cacheSize);
	}

}
