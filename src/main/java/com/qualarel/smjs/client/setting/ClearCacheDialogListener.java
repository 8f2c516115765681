/*
 * Listens to the clear-cache confirm dialog: on confirm it empties the cache folder under external
 * storage and shows the string CacheUtil.clearCache returns; cancel does nothing.
 */
package com.qualarel.smjs.client.setting;

import android.os.Environment;

import com.qualarel.smjs.client.utils.CacheUtil;
import com.qualarel.smjs.client.views.ConfirmRemindDialog;

import java.io.File;

/**
 * 清除缓存弹出窗回调监听
 * 
 * 
 */
class ClearCacheDialogListener implements ConfirmRemindDialog.RemindListener {
	
	final SettingActivity activity;

	ClearCacheDialogListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSure() {
		// 点击确定的时候只执行 删除缓存文件夹下面的文件的操作
		File cacheDir = new File(Environment.getExternalStorageDirectory()
				+ "/didiServeCache/");
		// The folder name is the same one CacheSizeRunnable passes to CacheUtil.getCacheSize.
		activity.cacheText.setText(CacheUtil.clearCache(cacheDir));
	}

	@Override
	public void onCancel() {
		// 点击取消的时候什么都不做
	}

}
