package com.qualarel.smjs.client.utils;

import android.content.Context;
import android.widget.EditText;

/**
 * 添加文本改变监听器工具类
 */
public class TextWatcherUtil {

    /**
     * 给文本框添加手机号码格式化监听器
     * @param editText 文本框
     * @param maxDigits 最大数字个数
     */
    public static void addFormattingWatcher(Context context, EditText editText, int maxDigits) {
        // Each call adds another watcher, so calling twice on one field formats every edit twice.
        editText.addTextChangedListener(new PhoneNumberFormatWatcher(editText, maxDigits));
    }
    /**
     * 给文本框添加手机号码格式化监听器
     * @param editText 文本框
     * 登录页调用
     */
    public static void addLoginFormattingWatcher(EditText editText) {
        editText.addTextChangedListener(new LoginPhoneFormatWatcher(editText));
    }
}
