/*
 * Passes the coupon code to CouponRechargeFragment.redeemCoupon when the raw input has at least
 * five characters.
 */
package com.qualarel.smjs.client.purse;

import android.view.View;

/**
 * 提交按钮点击监听器
 * 验证输入不为空且长度>=5才发送请求
 */
class CouponSubmitClickListener implements View.OnClickListener {

    private final CouponRechargeFragment couponFragment;

    CouponSubmitClickListener(CouponRechargeFragment fragment) {
        this.couponFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Length is measured before trimming: "abc  " (three letters and two spaces) passes the
        // check, and "abc" is what gets sent.
        if(!"".equals(couponFragment.couponInput.getText().toString())
                && couponFragment.couponInput.getText().toString() != null
                && couponFragment.couponInput.getText().toString().length() >= 5){
            couponFragment.redeemCoupon(couponFragment.couponInput.getText().toString().trim());
        }
    }
}
