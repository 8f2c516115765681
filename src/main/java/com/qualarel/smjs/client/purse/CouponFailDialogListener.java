/*
 * Listener for a one-button RemindOneDialog; it keeps a reference to CouponRechargeFragment but
 * never reads it.
 */
package com.qualarel.smjs.client.purse;

import com.qualarel.smjs.client.views.RemindOneDialog;

/**
 * Reminder dialog listener bound to the coupon recharge fragment passed in; confirming does
 * nothing.
 */
class CouponFailDialogListener implements RemindOneDialog.RemindOneListener {
    final CouponRechargeFragment fragment;

    CouponFailDialogListener(CouponRechargeFragment couponRechargeFragment) {
        this.fragment = couponRechargeFragment;
    }

    @Override
    public void onSure() {
    }
}
