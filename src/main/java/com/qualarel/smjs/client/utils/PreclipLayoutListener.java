/*
 * Adds the crop frame once the image view has first been laid out, because its position is unknown
 * before then.
 */
package com.qualarel.smjs.client.utils;

import android.view.ViewTreeObserver;

/**
 * 图片控件首次布局完成后加上裁切框，标题栏高度即图片控件的顶边
 */
class PreclipLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PreclipActivity activity;

    PreclipLayoutListener(PreclipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first, so the frame is created only on the first layout pass.
        activity.imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The image view's top edge is passed as the top bar height.
        activity.initClipView(activity.imageView.getTop());
    }
}
