package com.qualarel.smjs.client.views;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;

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

    protected abstract View getContentView();

    @Override
    public void show() {
        super.show();
        if (animateOnShow) {
            getContentView().startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        }
    }

    @Override
    public void dismiss() {
        if (animateDismiss) {
            getWindow().setWindowAnimations(R.style.BaseDialogDismiss);
        }
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!keyEnabled && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
