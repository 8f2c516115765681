/*
 * Routes tagged messages to android.util.Log at error, debug or info level. Output happens only
 * while the static enabled flag is true, and the flag is false by default.
 */
package com.qualarel.smjs.client.utils;

import android.util.Log;

/**
 * 日志打印工具类
 */
public class LogUtil {
    /**
     * Public and mutable: any code can turn logging on, and nothing is written until something
     * does.
     */
    public static boolean enabled = false;

    public static void error(String tag, String msg){
        print(tag, msg, 'e');
    }

    /**
     * debug消息
     */
    public static void debug(String tag, String msg){
        print(tag, msg, 'd');
    }

    /**
     * info消息
     */
    public static void info(String tag, String msg){
        print(tag, msg, 'i');
    }

    /**
     * @param level e:error, w:warn, d:debug, i:info
     */
    private static void print(String tag, String msg, char level) {
        // Levels other than e, w, d and i go to verbose; none of the public methods passes w.
        if (enabled) {

            if ('e' == level) {
                Log.e(tag, msg);
            } else if ('w' == level) {
                Log.w(tag, msg);
            } else if ('d' == level) {
                Log.d(tag, msg);
            } else if('i' == level){
                Log.i(tag, msg);
            }else{
                Log.v(tag, msg);
            }
        }
    }
}
