package com.qualarel.smjs.client.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 两个按钮的提示框：左按钮回调onCancel，右按钮回调onSure，点击后关闭
 */
public class ConfirmRemindDialog extends BaseDialog implements View.OnClickListener {
    private LinearLayout contentView;
    private Button leftButton;
    private RemindListener listener;

    public ConfirmRemindDialog(Context context, String message, String leftText, String rightText,
                               RemindListener listener) {
        this(context, message, null, leftText, rightText, listener);
    }

    /**
     * @param subText 消息下方的第二行，如电话号码
     */
    public ConfirmRemindDialog(Context context, String message, String subText, String leftText,
                               String rightText, RemindListener listener) {
        super(context);
        this.listener = listener;
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setPadding(40, 40, 40, 20);
        TextView messageText = new TextView(context);
        messageText.setText(message);
        messageText.setGravity(Gravity.CENTER);
        messageText.setTextSize(16);
        contentView.addView(messageText);
        if (subText != null) {
            TextView subTextView = new TextView(context);
            subTextView.setText(subText);
            subTextView.setGravity(Gravity.CENTER);
            subTextView.setPadding(0, 10, 0, 0);
            contentView.addView(subTextView);
        }
        leftButton = addButtonRow(contentView, leftText, rightText, this);
        setContentView(contentView);
    }

    @Override
    protected View getContentView() {
        return contentView;
    }

    @Override
    public void onClick(View v) {
        dismiss();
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
