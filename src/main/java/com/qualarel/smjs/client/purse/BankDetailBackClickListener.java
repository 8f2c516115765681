/*
 * Click handler that closes the given BankDetailActivity by calling its finish method whenever the
 * attached view is tapped.
 */
package com.qualarel.smjs.client.purse;

import android.view.View;

/**
 * 银行卡详情 - 关闭页面点击监听器
 */
class BankDetailBackClickListener implements View.OnClickListener {

    private final BankDetailActivity activity;

    BankDetailBackClickListener(BankDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
