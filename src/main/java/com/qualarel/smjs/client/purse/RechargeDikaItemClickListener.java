/*
 * Changes the selected recharge amount when a grid cell is tapped.
 */
package com.qualarel.smjs.client.purse;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.qualarel.smjs.client.utils.LogUtil;

/**
 * 的卡充值 - 金额选项点击监听器
 */
class RechargeDikaItemClickListener implements AdapterView.OnItemClickListener {

    private final RechargeDikaFragment rechargeFragment;

    RechargeDikaItemClickListener(RechargeDikaFragment fragment) {
        this.rechargeFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.debug("RechargeDikaFragment", rechargeFragment.amountList.get(position));
        // Blank padding cells added by RechargeDikaAmountCallback are skipped, so the selection
        // and the highlight stay on the last real option.
        if(!TextUtils.isEmpty(rechargeFragment.amountList.get(position))){
            rechargeFragment.selectedAmount = rechargeFragment.amountList.get(position);
            // The adapter's selected position drives the highlight, and notifyDataSetChanged
            // redraws the grid with it.
            rechargeFragment.amountAdapter.setSelectedPosition(position);
            rechargeFragment.amountAdapter.notifyDataSetChanged();
        }
    }
}
