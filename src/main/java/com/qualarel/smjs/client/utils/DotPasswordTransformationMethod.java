package com.qualarel.smjs.client.utils;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * 将密码字符显示为圆点
 */
public class DotPasswordTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedCharSequence(source);
    }

    /**
     * Every index reads as a filled circle while the length tracks the source, so one dot shows
     * per typed character; a slice is masked the same way.
     */
    private class MaskedCharSequence implements CharSequence {

        private CharSequence source;

        public MaskedCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            return '\u25CF';
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return new MaskedCharSequence(source.subSequence(start, end));
        }
    }
}
