/*
 * Downloads the installer on the IntentService worker thread, one intent at a time. It streams the
 * response body into the target file, then opens the system package installer on that file. The
 * app-wide downloading flag is set for the whole attempt and cleared in finally, whatever the
 * outcome.
 */
package com.qualarel.smjs.client.download;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.http.transport.HttpClientFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 新版本下载服务：把"url"的安装包下载到"path"（目录"mdir"），下载期间置应用的下载中标记，
 * 完成后交给系统安装程序
 */
public class NewVersionService extends IntentService {

    public NewVersionService() {
        super("NewVersionService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        File file = new File(intent.getStringExtra("path"));
        // The result of mkdirs is ignored; if the directory cannot be made, FileOutputStream
        // throws below and the attempt is dropped.
        new File(intent.getStringExtra("mdir")).mkdirs();
        ClientApplication.getInstance().setDownloading(true);
        try {
            OkHttpClient client = HttpClientFactory.newClientBuilder().build();
            // try-with-resources closes the response, and with it the connection, on every path,
            // including the early return.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    // A non-success answer writes nothing and skips the install; finally still
                    // clears the flag.
                    return;
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    // Copies in 8 KB chunks, writing only the bytes actually read each time.
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
            }
            // Reached only after the file has been fully written and closed.
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // A service has no task of its own, so NEW_TASK is needed to start the installer
            // activity.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(install);
        } catch (Exception e) {
            // 网址无效或网络失败：放弃本次下载
            e.printStackTrace();
        } finally {
            ClientApplication.getInstance().setDownloading(false);
        }
    }
}
