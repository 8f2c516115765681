/*
 * A dialog with a multi-line text box above a row of two buttons. Either button dismisses the
 * dialog. After that, the left button reports a cancel, and any other click passes the box's text
 * to the listener.
 */
package com.qualarel.smjs.client.views;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 带输入框的提示框（如取消订单原因）：左按钮回调onCancel，右按钮把输入内容交给onSure
 */
public class RemindEditDialog extends BaseDialog implements View.OnClickListener {
    private LinearLayout contentView;
    private EditText editText;
    private Button leftButton;
    private RemindEditListener listener;

    public RemindEditDialog(Context context, String leftText, String rightText, RemindEditListener listener) {
        super(context);
        this.listener = listener;
        contentView = newContentLayout();
        editText = new EditText(context);
        editText.setHint("请输入原因");
        editText.setMinLines(3);
        contentView.addView(editText);
        // The button this returns is kept as the one onClick treats as cancel; every other click
        // counts as confirm.
        leftButton = addButtonRow(contentView, leftText, rightText, this);
        setContentView(contentView);
    }

    @Override
    protected View getContentView() {
        return contentView;
    }

    @Override
    public void onClick(View v) {
        // Both branches dismiss the dialog before calling back. The listener is called without a
        // null check, so it must not be null.
        dismiss();
        if (v == leftButton) {
            listener.onCancel();
        } else {
            listener.onSure(editText.getText().toString());
        }
    }

    public interface RemindEditListener {
        void onCancel();

        void onSure(String reason);
    }
}
