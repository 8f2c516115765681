/*
 * Two-button confirmation dialog with a message and an optional second line. It listens to its own
 * buttons, dismisses itself and then reports which side was pressed.
 */
package com.qualarel.smjs.client.views;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 两个按钮的提示框：左按钮回调onCancel，右按钮回调onSure，点击后关闭
 */
public class ConfirmRemindDialog extends BaseDialog implements View.OnClickListener {
    private LinearLayout contentView;
    private Button leftButton;
    private RemindListener listener;

    public ConfirmRemindDialog(Context context, String message, String leftText, String rightText,
                               RemindListener listener) {
        // A null subText leaves out the second line.
        this(context, message, null, leftText, rightText, listener);
    }

    /**
     * @param subText 消息下方的第二行，如电话号码
     */
    public ConfirmRemindDialog(Context context, String message, String subText, String leftText,
                               String rightText, RemindListener listener) {
        super(context);
        this.listener = listener;
        contentView = newContentLayout();
        // Message at 16sp with no top padding.
        addCenteredText(contentView, message, 0).setTextSize(16);
        if (subText != null) {
            // The second line sits 10px below the message.
            addCenteredText(contentView, subText, 10);
        }
        // The dialog listens to both buttons and keeps the left one to tell them apart in onClick.
        leftButton = addButtonRow(contentView, leftText, rightText, this);
        // Must be the same view that getContentView returns, which BaseDialog animates on show.
        setContentView(contentView);
    }

    @Override
    protected View getContentView() {
        return contentView;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before calling back, so the listener runs after the dialog has closed.
        dismiss();
        // Any view other than the left button counts as the right button; listener must not be
        // null.
        if (v == leftButton) {
            listener.onCancel();
        } else {
            listener.onSure();
        }
    }

    public interface RemindListener {
        void onCancel();

        void onSure();
    }
}
