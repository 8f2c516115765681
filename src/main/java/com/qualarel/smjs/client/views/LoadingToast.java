/*
 * Shows a message in a toast centred on the screen, replacing the toast's own view with a vertical
 * box of translucent black behind white text. For LOAD_FAILURE the box also holds the system alert
 * icon above the text; LOAD_NOIMG shows the text alone.
 */
package com.qualarel.smjs.client.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 居中提示：LOAD_NOIMG 只显示文字，LOAD_FAILURE 带失败图标
 */
public class LoadingToast {

    public enum LoadStatus {
        LOAD_NOIMG, LOAD_FAILURE
    }

    public static void show(Context context, String message, int duration, LoadStatus status) {
        Toast toast = Toast.makeText(context, message, duration);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(40, 30, 40, 30);
        // ARGB colour: alpha 0xCC (204 of 255) over black, so whatever is behind the toast shows
        // faintly through it.
        layout.setBackgroundColor(0xCC000000);
        if (status == LoadStatus.LOAD_FAILURE) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(android.R.drawable.ic_dialog_alert);
            layout.addView(icon);
        }
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(0xFFFFFFFF);
        layout.addView(text);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
