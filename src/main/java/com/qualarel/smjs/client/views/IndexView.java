/*
 * Draws one dot per page in a centred row, with the selected page's dot in white. Its size depends
 * on the count and dot size given to setPages.
 */
package com.qualarel.smjs.client.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图的页码圆点，当前页为白色
 */
public class IndexView extends View {
    private int pageCount;
    private int dotSize;
    private int selectIndex;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexView(Context context) {
        super(context);
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param count 页数
     * @param size  圆点直径（像素），圆点间距同直径
     */
    public void setPages(int count, int size) {
        pageCount = count;
        dotSize = size;
        // A new page set always starts with the first dot selected.
        selectIndex = 0;
        // The measured width depends on the page count, so layout is requested as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    public void setSelectIndex(int index) {
        selectIndex = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // n dots plus n - 1 equal gaps, e.g. 4 pages of 10px give 10 * 7 = 70; no pages give width
        // 0.
        int width = pageCount > 0 ? dotSize * (pageCount * 2 - 1) : 0;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(dotSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the row, e.g. a 100px view with a 70px row starts at 15.
        float left = (getWidth() - dotSize * (pageCount * 2 - 1)) / 2f;
        float radius = dotSize / 2f;
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == selectIndex ? 0xFFFFFFFF : 0x88888888);
            // Dot i is centred at left + 2 * dotSize * i + radius, i.e. 20, 40, 60 and 80 for 10px
            // dots starting at 15.
            canvas.drawCircle(left + i * dotSize * 2 + radius, getHeight() / 2f, radius, paint);
        }
    }
}
