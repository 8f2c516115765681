/*
 * PopupWindow shown at the bottom of the screen at full width, with a vertical contentLayout that
 * subclasses fill.
 */
package com.qualarel.smjs.client.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * 从屏幕底部弹出的窗口基类，内容放在竖直的contentLayout中
 */
public class BottomPopupBase extends PopupWindow {
    /**
     * Package-visible so subclasses can build views and add rows.
     */
    final Context context;
    final View parent;
    final LinearLayout contentLayout;

    /**
     * @param screenHeight 弹窗高度，0为内容高度
     * @param parent       用于定位弹窗的任一视图
     */
    public BottomPopupBase(Context context, int screenHeight, View parent) {
        super(context);
        this.context = context;
        this.parent = parent;
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(0xFFEEEEEE);
        setContentView(contentLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A positive value sets a fixed height; 0 or below wraps the content.
        setHeight(screenHeight > 0 ? screenHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and touchable outside, so touches outside the popup and the back key can close
        // it.
        setFocusable(true);
        setOutsideTouchable(true);
        // The transparent background means only contentLayout's own colour is visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show() {
        // parent only supplies the window to attach to; the position comes from Gravity.BOTTOM.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public interface ItemClickListener {
        void onItemClick(View view);
    }
}
