/*
 * Click handler for the coupon tab of RechargeActivity that marks tab 1 as selected and then moves
 * viewPager to page 1, in that order, on every click.
 */
package com.qualarel.smjs.client.purse;

import android.view.View;

/**
 * 第二个Tab点击监听器
 * 点击后切换到对应的ViewPager页面
 */
class RechargeCouponTabClickListener implements View.OnClickListener {

    private final RechargeActivity activity;

    RechargeCouponTabClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Index 1 must match the second pager page. selectTab is called directly as well as
        // through the pager.
        activity.selectTab(1);
        activity.viewPager.setCurrentItem(1);
    }
}
