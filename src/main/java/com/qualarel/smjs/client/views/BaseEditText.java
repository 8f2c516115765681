/*
 * EditText whose text changes are forwarded to an overridable hook, so subclasses need no separate
 * TextWatcher.
 */
package com.qualarel.smjs.client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框基类，子类通过onEditTextChanged处理文字变化
 */
public class BaseEditText extends EditText {

    public BaseEditText(Context context) {
        super(context);
    }

    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The hook runs after the superclass has handled the change; TextView may call
        // onTextChanged during construction, before subclass fields are set.
        onEditTextChanged(text, start, lengthBefore, lengthAfter);
    }

    /**
     * Default does nothing; parameters mirror TextView.onTextChanged.
     */
    protected void onEditTextChanged(CharSequence s, int start, int before, int count) {
    }
}
