/*
 * Handles the button of the success dialog built in CouponRechargeFragment.showConfirmDialog by
 * closing the host RechargeActivity.
 */
package com.qualarel.smjs.client.purse;

import com.qualarel.smjs.client.views.RemindOneDialog;

/**
 * 成功提示框确认监听器
 */
class CouponConfirmListener implements RemindOneDialog.RemindOneListener {

    private final CouponRechargeFragment couponFragment;

    CouponConfirmListener(CouponRechargeFragment fragment) {
        this.couponFragment = fragment;
    }

    @Override
    public void onSure() {
        // rechargeActivity is assigned in initView. If it is still null, the page stays open.
        if(couponFragment.rechargeActivity != null){//退出当前页面
            couponFragment.rechargeActivity.finish();
        }
    }
}
