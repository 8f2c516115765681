/*
 * Modal waiting dialog showing a spinner above a message.
 */
package com.qualarel.smjs.client.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 网络请求等待框：转圈和提示文字
 */
public class LoadingDialog extends BaseDialog {
    private LinearLayout contentView;

    public LoadingDialog(Context context) {
        // Default message for the common loading case.
        this(context, "加载中...");
    }

    public LoadingDialog(Context context, String message) {
        super(context);
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(40, 30, 40, 30);
        contentView.addView(new ProgressBar(context));
        TextView messageText = new TextView(context);
        messageText.setText(message);
        messageText.setPadding(0, 20, 0, 0);
        contentView.addView(messageText);
        setContentView(contentView);
        // Outside touches do not close it; the back key still does unless setKeyEnabled(false) is
        // called.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected View getContentView() {
        // The whole spinner-and-text layout fades in on show.
        return contentView;
    }
}
