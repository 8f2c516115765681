package com.qualarel.smjs.client.utils;

import com.qualarel.smjs.client.base.CacheDirs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍照路径和时间工具
 */
public class PhotoPathHelper {

    /**
     * 照片目录 sdcard/didiServeCache/Photos/，以分隔符结尾
     */
    public static String getPhotoDir() {
        return CacheDirs.getOrCreateDir("Photos").getAbsolutePath() + File.separator;
    }

    /**
     * 当前时间 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getFormattedTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
