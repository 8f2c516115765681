/*
 * Draws four bars whose heights swell and shrink out of step, and redraws itself every 80 ms for
 * as long as it is visible. Each draw moves a frame counter forward, and that counter sets every
 * bar's height.
 */
package com.qualarel.smjs.client.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载动画：四根高低起伏的竖条
 */
public class MusicLoading extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int frame;

    public MusicLoading(Context context) {
        super(context);
        paint.setColor(0xFF3F88C5);
    }

    public MusicLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF3F88C5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barWidth = getWidth() / 7f;
        for (int i = 0; i < 4; i++) {
            // 每根竖条的高度在 1/4 到满高之间循环变化，相邻竖条错开
            int step = (frame + i * 3) % 12;
            // This is a triangle wave over 12 frames: step 0 gives 0.25 and step 6 gives 1.0. At
            // frame 0, bar 1 has step 3, so its ratio is 0.25 + 0.75 * 3 / 6 = 0.625.
            float ratio = 0.25f + 0.75f * (step < 6 ? step : 12 - step) / 6f;
            float left = barWidth * i * 2;
            canvas.drawRect(left, getHeight() * (1 - ratio), left + barWidth, getHeight(), paint);
        }
        frame++;
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(80);
        }
    }
}
