/*
 * Hides the soft keyboard for the window that holds a given view.
 */
package com.qualarel.smjs.client.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具类
 */
public class InputUtils {

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the view's window token is used, so any attached view in that window will do.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
