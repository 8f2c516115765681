/*
 * Resolves cache directories under a didiServeCache folder on external storage. The File getters
 * go through getOrCreateDir, which creates the root and the named subfolder as needed and returns
 * null when no storage root is found. getImageCachePath builds a string path without creating
 * anything.
 */
package com.qualarel.smjs.client.base;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 目录的路径
 *
 */
public class CacheDirs {

    private static String chatDir = "Chats";
    private static String avatarDir = "Avatars";

    /**
     * 获取聊天缓存目录
     *
     */
    public static File getChatsDir() {
        return getOrCreateDir(chatDir);
    }

    /**
     * 获取头像缓存目录
     *
     */
    public static File getAvatarsDir() {
        return getOrCreateDir(avatarDir);
    }

    public static File getImageCacheDir() {
        return getOrCreateDir("ImgCache");
    }

    /**
     * 功能描述：得到或创建一个目录
     *
     * @param path 路径
     * @return File
     */
    public static File getOrCreateDir(String path) {
        File file = null;
        File cacheDir = getRootCacheDir();
        if (null != cacheDir) {
            // mkdirs returns false when the folder already exists and its result is not checked,
            // so repeat calls return an equal File.
            file = new File(cacheDir.getAbsoluteFile() + File.separator + path);
            file.mkdirs();//创建文件夹
        }
        return file;
    }

    /**
     * sdcard/didiServeCache
     */
    private static File getRootCacheDir() {
        File rootCacheDir = null;
        String root = getStorageRoot();
        // TextUtils.isEmpty also covers a null root, so having no storage leads to a null
        // directory.
        if (!TextUtils.isEmpty(root)) {
            rootCacheDir = new File(root + File.separator + "didiServeCache");
            if (!rootCacheDir.exists()) {
                rootCacheDir.mkdirs();//创建文件夹
            }
        }
        return rootCacheDir;
    }

    public static String getImageCachePath() {
        // The trailing slash lets a file name be appended directly; a null root makes the text
        // start with "null".
        return getStorageRoot() + File.separator + "didiServeCache/ImgCache/";
    }

    /**
     * SD卡外部存储路径的获取
     */
    public static String getStorageRoot() {
        // Follows the same choice of paths as BaseActivity.getStorageRoot.
        String storageRoot = null;
        if (isExternalStorageMounted()) {
            File rootDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            if (rootDir.exists()) {
                storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
            } else {
                storageRoot = "/mnt/sdcard";
            }
        } else {
            File rootDir = new File("/mnt/sdcard-ext");
            if (rootDir.exists()) {
                storageRoot = rootDir.getAbsolutePath();
            } else {
                storageRoot = null;
            }
        }
        return storageRoot;
    }

    /**
     * 判断是否SDCARD是否存在
     *
     * @return boolean
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
