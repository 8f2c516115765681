/*
 * A dialog showing a larger title, a message and one button; clicking the button dismisses the
 * dialog and then calls the listener's onSure.
 */
package com.qualarel.smjs.client.views;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 标题、内容和一个按钮的提示框，点击按钮关闭并回调onSure
 */
public class RemindOneDialog extends BaseDialog implements View.OnClickListener {
    private LinearLayout contentView;
    private RemindOneListener listener;

    public RemindOneDialog(Context context, String title, String content, String buttonText,
                           RemindOneListener listener) {
        super(context);
        this.listener = listener;
        contentView = newContentLayout();
        // addCenteredText returns the view it added, which lets the title alone be set to size 18.
        addCenteredText(contentView, title, 0).setTextSize(18);
        addCenteredText(contentView, content, 20);
        Button button = new Button(context);
        button.setText(buttonText);
        button.setOnClickListener(this);
        contentView.addView(button);
        setContentView(contentView);
    }

    @Override
    protected View getContentView() {
        return contentView;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // This call has no null check, so the listener passed to the constructor must not be null.
        listener.onSure();
    }

    public interface RemindOneListener {
        void onSure();
    }
}
