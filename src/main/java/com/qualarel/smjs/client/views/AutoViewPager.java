/*
 * ViewPager that flips pages on a timer by posting one shared AutoScrollRunnable to itself.
 */
package com.qualarel.smjs.client.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播的ViewPager，每3秒翻到下一页
 */
public class AutoViewPager extends ViewPager {
    /**
     * Milliseconds between page flips.
     */
    static final long INTERVAL = 3000;
    /**
     * A single instance, so removeCallbacks can find and cancel the pending step.
     */
    final AutoScrollRunnable scrollRunnable = new AutoScrollRunnable(this);

    public AutoViewPager(Context context) {
        super(context);
    }

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        // Clearing first keeps repeated start calls from running two chains at once.
        removeCallbacks(scrollRunnable);
        postDelayed(scrollRunnable, INTERVAL);
    }

    public void stopAutoScroll() {
        removeCallbacks(scrollRunnable);
    }
}
