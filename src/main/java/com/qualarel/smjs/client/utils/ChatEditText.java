/*
 * Chat input field that ignores the base class's text-change hook. It also offers a static helper
 * that strips characters outside the XML character ranges it checks. Kept are 0x0, tab, newline,
 * carriage return, 0x20–0xD7FF and 0xE000–0xFFFD. A Java char never exceeds 0xFFFF, so the 0x10000
 * range never matches and every surrogate half is dropped; emoji are removed as a result.
 */
package com.qualarel.smjs.client.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.qualarel.smjs.client.views.BaseEditText;

/**
 * Title:ChatEditText
 */
public class ChatEditText extends BaseEditText {

    public ChatEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEditText(Context context) {
        super(context);
    }

    /**
     * Left empty so that typing triggers no extra work here.
     */
    @Override
    protected void onEditTextChanged(CharSequence s, int start, int before, int count) {
    }

    public static String removeInvalidChars(String content) {
        StringBuilder result = null;
        int length = content.length();
        if (result == null) {
            result = new StringBuilder(length);
        }
        for (int i = 0; i < length; i++) {
            char ch = content.charAt(i);
            if ( !isInvalidChar(ch) ) {
                result.append(ch);
            } else {
                // Appending an empty string adds nothing, so an invalid character is dropped
                // rather than replaced.
                result.append("");
            }
        }

        return result.toString();
    }

    private static boolean isInvalidChar(char ch) {
        return ( ch == 0x0 || // Null
                ch == 0x9 || // Tab
                ch == 0xA || // New line
                ch == 0xD || // Carriage return
                       /*
                        * Valid characters are among this range
                        */
                ( ch >= 0x20 && ch <= 0xD7FF ) || ( ch >= 0xE000 && ch <= 0xFFFD ) || ( ch >= 0x10000 && ch <= 0x10FFFF ) ) == false;
    }
}
