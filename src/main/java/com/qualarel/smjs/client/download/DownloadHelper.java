/*
 * Reads the installer URL from a server reply and starts NewVersionService to download it into the
 * version cache directory.
 */
package com.qualarel.smjs.client.download;

import android.content.Context;
import android.content.Intent;

import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.utils.JsonWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * 强制更新（status为"-2"）时下载新版本
 */
public class DownloadHelper {

    /**
     * 回复中安装包的地址 data.url，取不到时为""
     */
    public static String getApkPath(String jsonStr) {
        try {
            // Text that is not valid JSON makes JSONObject throw, and the method then returns "".
            return new JsonWrapper(new JsonWrapper(new JSONObject(jsonStr)).getJSONObject("data")).getString("url");
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * 与设置页、首页的更新相同：启动NewVersionService，存到版本缓存目录下的"1"+文件名
     */
    public static void startDownload(Context context, String apkUrl) {
        String[] split = apkUrl.split("/");
        Intent intent = new Intent(context, NewVersionService.class);
        intent.putExtra("url", apkUrl);
        // The file name is the URL's last path segment with "1" in front; e.g. ".../app.apk" is
        // saved as "1app.apk".
        intent.putExtra("path", BaseActivity.getVersionCacheDir() + File.separator + "1" + split[split.length - 1]);
        intent.putExtra("threadCound", "4");
        intent.putExtra("mdir", BaseActivity.getVersionCacheDir());
        context.startService(intent);
    }
}
