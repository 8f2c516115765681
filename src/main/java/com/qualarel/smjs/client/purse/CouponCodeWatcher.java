/*
 * Swaps the fragment's submitButton background after every edit of the coupon input, based only on
 * the current length. The button's enabled state is never changed here.
 */
package com.qualarel.smjs.client.purse;

import android.text.Editable;
import android.text.TextWatcher;

import com.qualarel.smjs.client.R;

/**
 * 优惠码输入监听器 - 输入框长度变化时切换按钮背景
 * 长度<=5时显示灰色按钮，否则显示黄色按钮
 */
class CouponCodeWatcher implements TextWatcher {

    private final CouponRechargeFragment couponFragment;

    CouponCodeWatcher(CouponRechargeFragment fragment) {
        this.couponFragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A 5-character code keeps the gray background and a 6-character one switches to yellow.
        // The length includes spaces, because the text is not trimmed.
        if(s.length() <= 5){
            couponFragment.submitButton.setBackgroundResource(R.drawable.selector_common_btn_bg_gray1);
        } else {
            couponFragment.submitButton.setBackgroundResource(R.drawable.selector_common_btn_bg_light_yellow_solid);
        }
    }
}
