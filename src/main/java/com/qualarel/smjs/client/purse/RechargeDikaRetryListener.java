/*
 * Reconnect handler set by RechargeDikaFragment.initData. Each tap reissues loadRechargeInfo,
 * whose callback clears amountList before refilling it.
 */
package com.qualarel.smjs.client.purse;

import android.view.View;

/**
 * 的卡充值 - 重试按钮监听器
 */
class RechargeDikaRetryListener implements View.OnClickListener {

    private final RechargeDikaFragment rechargeFragment;

    RechargeDikaRetryListener(RechargeDikaFragment fragment) {
        this.rechargeFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        rechargeFragment.loadRechargeInfo();
    }
}
