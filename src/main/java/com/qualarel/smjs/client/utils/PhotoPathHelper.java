/*
 * Returns the current local time as a fixed-pattern string.
 */
package com.qualarel.smjs.client.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具
 */
public class PhotoPathHelper {

    /**
     * 当前时间 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getFormattedTime() {
        // A new formatter is built on each call and uses the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
