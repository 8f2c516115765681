/*
 * Base for title-less dialogs that build their content in code. Subclasses return their root view
 * from getContentView, which show() fades in. The helpers build a vertical layout with centred
 * text and a row of two buttons. dismiss() can apply the BaseDialogDismiss window style, and
 * onKeyDown can swallow the back key. All three behaviours are on by default, and the setters
 * switch them off.
 */
package com.qualarel.smjs.client.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualarel.smjs.client.R;

/**
 * 无标题对话框基类：显示时内容淡入，关闭时窗口淡出（均可关闭），可屏蔽返回键
 */
public abstract class BaseDialog extends Dialog {
    private boolean animateOnShow = true;
    private boolean animateDismiss = true;
    private boolean keyEnabled = true;

    public BaseDialog(Context context) {
        super(context);
        // Window features must be requested before content is set, so this runs first in the
        // constructor, ahead of the subclass's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setAnimateOnShow(boolean animateOnShow) {
        this.animateOnShow = animateOnShow;
    }

    public void setAnimateDismiss(boolean animateDismiss) {
        this.animateDismiss = animateDismiss;
    }

    /**
     * false时返回键不关闭对话框
     */
    public void setKeyEnabled(boolean keyEnabled) {
        this.keyEnabled = keyEnabled;
    }

    /**
     * Must return the view given to setContentView; show() animates it, so it must be non-null
     * before the first show.
     */
    protected abstract View getContentView();

    /**
     * 对话框内容：竖直排列、带内边距的布局
     */
    protected LinearLayout newContentLayout() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        // Padding values are raw pixels, not scaled by density.
        content.setPadding(40, 40, 40, 20);
        return content;
    }

    /**
     * 在内容中加一行居中文字，返回该文字
     */
    protected TextView addCenteredText(LinearLayout content, String text, int topPadding) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, topPadding, 0, 0);
        content.addView(textView);
        return textView;
    }

    /**
     * 在内容下方加一行两个等宽按钮，点击都交给listener，返回左按钮
     */
    protected Button addButtonRow(LinearLayout content, String leftText, String rightText, View.OnClickListener listener) {
        LinearLayout buttonRow = new LinearLayout(getContext());
        buttonRow.setPadding(0, 30, 0, 0);
        Button leftButton = null;
        // Both buttons share the listener; the first pass of the loop records the left one.
        for (String text : new String[]{leftText, rightText}) {
            Button button = new Button(getContext());
            button.setText(text);
            button.setOnClickListener(listener);
            // Zero width with weight 1 splits the row into two equal halves.
            buttonRow.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            if (leftButton == null) {
                leftButton = button;
            }
        }
        content.addView(buttonRow);
        // Returned so the shared listener can tell the left button apart by identity.
        return leftButton;
    }

    @Override
    public void show() {
        // The animation starts after super.show(), once the content view is attached to the
        // window.
        super.show();
        if (animateOnShow) {
            getContentView().startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        }
    }

    @Override
    public void dismiss() {
        if (animateDismiss) {
            // The exit style must be set before super.dismiss() so that the closing window uses
            // it.
            getWindow().setWindowAnimations(R.style.BaseDialogDismiss);
        }
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!keyEnabled && keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the dialog stays open.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
