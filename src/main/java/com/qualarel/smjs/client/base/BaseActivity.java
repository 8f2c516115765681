/*
 * Base activity for the app. onCreate drops the title bar and fills DimenUtil's static screen size
 * if either value is still 0. It then runs initLayout, initData and initListeners in that order
 * and registers the activity with AppManager; onDestroy unregisters it. It also provides string
 * and image helpers and builds cache paths under the external storage root.
 */
package com.qualarel.smjs.client.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.qualarel.smjs.client.AppManager;
import com.qualarel.smjs.client.util.DimenUtil;

import java.io.File;

/**
 * Activity的基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content is set, and content is set later, in
        // initLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 初始化界面尺寸数据
        if (DimenUtil.screenHeight == 0 || DimenUtil.screenWidth == 0) {
            // Sizes are measured once per process; later activities reuse the static values unless
            // either is still 0.
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DimenUtil.screenHeight = wm.getDefaultDisplay().getHeight();
            DimenUtil.screenWidth = wm.getDefaultDisplay().getWidth();
        }

        // Runs after the screen sizes are known, so the subclass init methods can rely on them.
        initComponents();

        // 记录当前activity
        if (!AppManager.getInstance().containsActivity(this)) {
            AppManager.getInstance().addActivity(this);
        }
    }

    /**
     * Layout comes first so that initData and initListeners can find their views.
     */
    protected void initComponents() {
        // 初始化布局
        initLayout();

        // 初始化数据
        initData();

        // 初始化监听器
        initListeners();
    }

    //初始化布局
    public abstract void initLayout();
    // 初始化数据

    public abstract void initData();

    //初始化监听器
    public abstract void initListeners();



    /**
     * 如果字符串为空，返回true，否则返回false
     *
     * @param str 要校验的字符串
     * @return boolean
     */
    public boolean isEmpty(String str) {
        // True only for null or "", not for whitespace.
        return str == null || "".equals(str);
    }

    /**
     * 清空imageview显示的图片
     *
     * @param ivImg 要显示图片的imageview
     */
    protected void clearImage(ImageView ivImg) {
        // Both the resource and the bitmap are cleared; a null view is skipped, but a gc request
        // is still made.
        if (ivImg != null) {
            ivImg.setImageResource(0);
            ivImg.setImageBitmap(null);
        }
        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
        System.gc();
    }


    /**
     * 获取版本信息缓存文件的路径
     *
     * @param fileUrl 文件地址，取其最后一段作为文件名
     * @return 缓存文件路径
     */
    public String getCachePathForUrl(String fileUrl) {

        // Keeps the text after the last slash: "a/b/app.apk" gives "app.apk" and a path ending in
        // VersionCache/1app.apk. Trailing empty parts are dropped by split, so "a/b/" yields "b";
        // a null fileUrl throws.
        String[] split = fileUrl.split("/");
        String cacheName = split[(split.length - 1)];// 获取文件名称

        return getVersionCacheDir() + File.separator + "1" + cacheName;
    }

    public static String getVersionCacheDir() {
        // If getStorageRoot returns null, concatenation produces the text "null" at the start of
        // the path.
        return getStorageRoot() + File.separator + "didiServeCache/VersionCache";
    }

    public static String getStorageRoot() {
        String path = "";
        // When storage is mounted it uses the external directory if that exists, otherwise
        // /mnt/sdcard; when it is not mounted it uses /mnt/sdcard-ext if present, otherwise null.
        if (isSdCardMounted()) {
            File dir = new File(Environment.getExternalStorageDirectory().getPath());
            if (dir.exists()) {
                path = Environment.getExternalStorageDirectory().getPath();
            } else {
                path = "/mnt/sdcard";
            }
        } else {
            File dir = new File("/mnt/sdcard-ext");
            if (dir.exists()) {
                path = dir.getAbsolutePath();
            } else {
                path = null;
            }
        }
        return path;
    }

    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
