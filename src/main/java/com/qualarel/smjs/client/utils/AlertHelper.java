/*
 * Shows a titled one-button alert; when finishOnOk is set, the OK button finishes the given
 * activity through FinishOnOkListener.
 */
package com.qualarel.smjs.client.utils;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 提示框工具类（如缺少权限时的提示）
 */
public class AlertHelper {

    /**
     * @param finishOnOk 为true时点击确定关闭当前页面
     */
    public static void show(Activity activity, String message, boolean finishOnOk) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(message)
                .setCancelable(!finishOnOk)
                .setPositiveButton("确定", finishOnOk ? new FinishOnOkListener(activity) : null)
                .show();
    }
}
