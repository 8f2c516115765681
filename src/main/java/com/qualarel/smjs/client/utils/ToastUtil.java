/*
 * Thin wrapper around Toast that either creates a toast or creates and shows it.
 */
package com.qualarel.smjs.client.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具类
 */
public class ToastUtil {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        // The toast is returned unshown, so the caller can change it before calling show.
        return Toast.makeText(context, text, duration);
    }

    public static void show(Context context, CharSequence text, int duration) {
        makeText(context, text, duration).show();
    }
}
