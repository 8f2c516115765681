/*
 * Click handler for the first tab of RechargeActivity that marks tab 0 as selected and then moves
 * viewPager to page 0, in that order, on every click.
 */
package com.qualarel.smjs.client.purse;

import android.view.View;

/**
 * 第一个Tab点击监听器
 * 点击后切换到对应的ViewPager页面
 */
class RechargeDikaTabClickListener implements View.OnClickListener {

    private final RechargeActivity activity;

    RechargeDikaTabClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Index 0 must match the first pager page. selectTab is called directly as well as through
        // the pager.
        activity.selectTab(0);
        activity.viewPager.setCurrentItem(0);
    }
}
