package com.qualarel.smjs.client.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setPadding(40, 40, 40, 20);
        TextView titleText = new TextView(context);
        titleText.setText(title);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextSize(18);
        contentView.addView(titleText);
        TextView contentText = new TextView(context);
        contentText.setText(content);
        contentText.setGravity(Gravity.CENTER);
        contentText.setPadding(0, 20, 0, 0);
        contentView.addView(contentText);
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
        listener.onSure();
    }

    public interface RemindOneListener {
        void onSure();
    }
}
