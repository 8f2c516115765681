/*
 * Draws a grey ring and, while spinning, a quarter-circle arc that travels round it. startSpin and
 * stopSpin only flip a flag and ask for a redraw. Each draw made while the flag is set moves the
 * angle on and schedules the next draw 30 ms later.
 */
package com.qualarel.smjs.client.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 转圈进度：灰色圆环上转动的一段圆弧
 */
public class ProgressWheel extends View {
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean spinning;
    private int angle;

    public ProgressWheel(Context context) {
        super(context);
        init();
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(6);
        rimPaint.setColor(0xFFCCCCCC);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(6);
        barPaint.setColor(0xFF3F88C5);
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void setRimColor(int color) {
        rimPaint.setColor(color);
        invalidate();
    }

    public void startSpin() {
        spinning = true;
        invalidate();
    }

    public void stopSpin() {
        spinning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The inset of 3 is half the 6-pixel stroke, which keeps the stroke's outer edge inside
        // the view.
        bounds.set(3, 3, getWidth() - 3, getHeight() - 3);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        if (spinning) {
            // Canvas angles start at three o'clock, so angle - 90 puts the start of the arc at
            // twelve o'clock when angle is 0. At 10 degrees per 30 ms frame, one full turn takes
            // 36 frames, about 1.08 s.
            canvas.drawArc(bounds, angle - 90, 90, false, barPaint);
            angle = (angle + 10) % 360;
            postInvalidateDelayed(30);
        }
    }
}
