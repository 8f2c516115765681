/*
 * One auto-scroll step: it advances the pager and posts itself again.
 */
package com.qualarel.smjs.client.views;

/**
 * 轮播一步：翻到下一页并安排下一次
 */
class AutoScrollRunnable implements Runnable {
    final AutoViewPager pager;

    AutoScrollRunnable(AutoViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        if (pager.getAdapter() != null && pager.getAdapter().getCount() > 0) {
            // Wraps back to the first page, e.g. with 3 pages, item 2 goes to 0; an empty or
            // missing adapter skips the move.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount());
        }
        // Reschedules unconditionally, so the chain runs until stopAutoScroll removes it.
        pager.postDelayed(this, AutoViewPager.INTERVAL);
    }
}
