/*
 * Draws the crop frame over the image page and computes the frame geometry whenever the view is
 * sized. The frame is centred in the area below the top bar; a listener is told once the frame is
 * ready, and callers then read its position and size through the getters.
 */
package com.qualarel.smjs.client.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * 裁切框：盖在整个内容区上，标题栏以下居中画出裁切框，框外半透明遮罩。
 * 框宽为屏宽的4/5，高为宽乘clipRatio（0为正方形）。布局确定后回调OnClipListener。
 */
public class ClipView extends View {
    /**
     * Static, so one ratio is shared by every instance; it is read on each size change, and a
     * value of 0 or below gives a square frame.
     */
    public static double clipRatio = 0.0;
    /**
     * Must be set before layout, because onSizeChanged reads it to offset the frame and onDraw
     * reads it to leave the bar unmasked.
     */
    private int customTopBarHeight;
    private int clipLeftMargin;
    private int clipTopMargin;
    private int clipWidth;
    private int clipHeight;
    private OnClipListener onClipListener;
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint();

    public ClipView(Context context) {
        super(context);
        maskPaint.setColor(0xAA000000);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
    }

    public void setCustomTopBarHeight(int customTopBarHeight) {
        this.customTopBarHeight = customTopBarHeight;
    }

    public void setOnClipListener(OnClipListener onClipListener) {
        this.onClipListener = onClipListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // e.g. w = 1080 gives clipWidth = 864 and clipLeftMargin = (1080 - 864) / 2 = 108.
        clipWidth = w * 4 / 5;
        clipHeight = clipRatio > 0 ? (int) (clipWidth * clipRatio) : clipWidth;
        clipLeftMargin = (w - clipWidth) / 2;
        // Centres the frame in the space below the bar, e.g. h = 1920, bar 120, height 864 gives
        // 120 + (1920 - 120 - 864) / 2 = 588.
        clipTopMargin = customTopBarHeight + (h - customTopBarHeight - clipHeight) / 2;
        // Notified after all four values are updated, so the listener's getter calls see the new
        // geometry.
        if (onClipListener != null) {
            onClipListener.onClipReady();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int right = clipLeftMargin + clipWidth;
        int bottom = clipTopMargin + clipHeight;
        // Four mask strips surround the frame: above it (starting below the bar, so the bar stays
        // clear), below it, and to its left and right, followed by the white stroked border.
        canvas.drawRect(0, customTopBarHeight, getWidth(), clipTopMargin, maskPaint);
        canvas.drawRect(0, bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, clipTopMargin, clipLeftMargin, bottom, maskPaint);
        canvas.drawRect(right, clipTopMargin, getWidth(), bottom, maskPaint);
        canvas.drawRect(clipLeftMargin, clipTopMargin, right, bottom, borderPaint);
    }

    public int getClipLeftMargin() {
        return clipLeftMargin;
    }

    public int getClipTopMargin() {
        return clipTopMargin;
    }

    public int getClipWidth() {
        return clipWidth;
    }

    public int getClipHeight() {
        return clipHeight;
    }

    public interface OnClipListener {
        void onClipReady();
    }
}
