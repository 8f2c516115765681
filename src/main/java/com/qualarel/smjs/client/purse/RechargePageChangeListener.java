package com.qualarel.smjs.client.purse;

import android.support.v4.view.ViewPager;

/**
 * ViewPager页面监听器，同步对应的Tab选中状态
 */
class RechargePageChangeListener implements ViewPager.e {

    private final RechargeActivity activity;

    RechargePageChangeListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(int position) {
        // b forwards its position to selectTab. Both a overloads are left empty.
        activity.selectTab(position);
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void a(int value) {}
}
