/*
 * Click listener that passes on at most one click per 500ms window to onSingleClick.
 */
package com.qualarel.smjs.client.views;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击：距上次有效点击不足500ms的点击被忽略
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 500;
    /**
     * Starting at -500 lets the first click pass even when elapsedRealtime is still below 500.
     */
    private long lastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Ignored clicks do not reset the timer, e.g. clicks at 1000, 1300 and 1600 ms deliver
        // 1000 and 1600. The timer is kept per listener instance.
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
