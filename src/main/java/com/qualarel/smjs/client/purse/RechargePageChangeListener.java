/*
 * Keeps the tab selection of RechargeActivity in step with swipes on its ViewPager.
 */
package com.qualarel.smjs.client.purse;

import android.support.v4.view.ViewPager;

/**
 * ViewPager页面监听器，同步对应的Tab选中状态
 */
class RechargePageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * The activity whose selectTab receives page indexes unchanged, so page 0 selects tab index 0.
     */
    private final RechargeActivity activity;

    RechargePageChangeListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // onPageSelected forwards its position to selectTab. The other two are left empty.
        activity.selectTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int value) {}
}
