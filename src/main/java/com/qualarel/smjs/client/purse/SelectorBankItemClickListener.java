package com.qualarel.smjs.client.purse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.qualarel.smjs.client.utils.LogUtil;

/**
 * @par 类描述：银行项目点击监听
 */
class SelectorBankItemClickListener implements AdapterView.OnItemClickListener {
    final SelectorBankActivity activity;

    SelectorBankItemClickListener(SelectorBankActivity selectorBankActivity) {
        this.activity = selectorBankActivity;
    }

    /**
     * The position indexes filteredBanks, so the adapter on the list must wrap that same list in the
     * same order, or a tap returns a different bank.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        LogUtil.debug("SelectorBankActivity", "你选择了" + activity.filteredBanks.get(position).getName());
        Intent result = new Intent();

        // The bank code goes back under "bid", the key it was parsed from.
        result.putExtra("bid", activity.filteredBanks.get(position).getCode());
        LogUtil.debug("SelectorBankActivity", "icon=" + activity.filteredBanks.get(position).getIconUrl());
        result.putExtra("icon", activity.filteredBanks.get(position).getIconUrl());
        result.putExtra("name", activity.filteredBanks.get(position).getName());
        // The caller reads bid, icon and name only on RESULT_OK.
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
