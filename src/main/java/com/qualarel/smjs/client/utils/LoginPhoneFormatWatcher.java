/*
 * Reformats a phone-number field on every edit into 3-4-4 digit groups and keeps the cursor at the
 * end.
 */
package com.qualarel.smjs.client.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 登录页手机号格式化：按 3-4-4 位加空格，例如 13800000000 显示为 138 0000 0000
 */
final class LoginPhoneFormatWatcher implements TextWatcher {
    final EditText editText;
    //正在设置格式化后的文本
    boolean formatting;

    LoginPhoneFormatWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        // Dropping every non-digit also removes the spaces added earlier, so each pass regroups
        // from plain digits.
        String digits = s.toString().replaceAll("[^0-9]", "");
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Inserts a space before digit indexes 3 and 7, e.g. "13800000000" becomes "138 0000
            // 0000". Digits past the eleventh are kept without further spaces.
            if (i == 3 || i == 7) {
                result.append(' ');
            }
            result.append(digits.charAt(i));
        }
        // Text that is already formatted is left untouched, which avoids an extra setText and
        // keeps the cursor where it is.
        if (!result.toString().equals(s.toString())) {
            formatting = true;
            editText.setText(result.toString());
            // After a rewrite the cursor always moves to the end, even when the user edited in the
            // middle.
            editText.setSelection(result.length());
            formatting = false;
        }
    }
}
