/*
 * Measures the cache folder through CacheUtil and posts the size string to the activity's handler,
 * which sets the cache text.
 */
package com.qualarel.smjs.client.setting;

import com.qualarel.smjs.client.utils.CacheUtil;

/**
 * 检查缓存文件的大小 并将大小 作为一个 字符串 返回给 主线程
 * 
 * 
 */
class CacheSizeRunnable implements Runnable {
	
	final SettingActivity activity;

	CacheSizeRunnable(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String cacheSize = CacheUtil.getCacheSize("didiServeCache/");
		// The message uses what 0 with the size string as obj, which CacheSizeHandler reads back.
		activity.handler.sendMessage(activity.handler.obtainMessage(0,
				cacheSize));
	}
}
