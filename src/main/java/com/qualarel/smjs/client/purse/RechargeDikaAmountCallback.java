/*
 * Fills RechargeDikaFragment from the recharge-info response. It reveals the hidden layout, writes
 * the recharge balance to the fragment and to RechargeActivity, and rebuilds amountList from the
 * recharge_amount object. On success the first option is selected, the list is padded with blank
 * cells to a multiple of three, and the adapter is refreshed. Any other status shows the
 * response's getNow text as a toast.
 */
package com.qualarel.smjs.client.purse;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.JsonWrapper;
import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.utils.ToastUtil;

import org.json.JSONObject;

/**
 * 的卡充值 - 获取充值金额列表回调
 */
class RechargeDikaAmountCallback extends BaseCallback<SmjsHttpBean> {

    private final RechargeDikaFragment rechargeFragment;

    RechargeDikaAmountCallback(RechargeDikaFragment fragment, Context context, boolean showProgress) {
        super(context, showProgress);
        this.rechargeFragment = fragment;
    }

    @Override
    public void onSuccess(SmjsHttpBean response) {
        // Made visible before parsing, so the layout appears even when the body fails to parse.
        rechargeFragment.dikaLayout.setVisibility(View.VISIBLE);
        try{
            // Cleared first, so a retry through RechargeDikaRetryListener does not append to the
            // old options.
            rechargeFragment.amountList.clear();
            JsonWrapper json = new JsonWrapper(new JSONObject(response.getJsonStr()));
            JsonWrapper data = new JsonWrapper(json.getJSONObject("data"));
            String money = data.getString("recharge");
            rechargeFragment.balanceText.setText(money);
            rechargeFragment.rechargeActivity.setRechargeMoney(money);
            rechargeFragment.rechargeActivity.updateMoneyText(money);

            String amountStr = data.getJSONObject("recharge_amount").toString();
            // The option count is the number of keys. For example, {"1":"50","2":"100"} gives 2
            // options, which are read as keys "1" and "2"; {} gives none.
            int amountCount = new JSONObject(amountStr).length();

            LogUtil.debug("RechargeDikaFragment", amountStr);
            JsonWrapper amounts = new JsonWrapper(new JSONObject(amountStr));
            for(int index=1; index<amountCount+1; index++){
                // Each value gets the 元 suffix, so "50" becomes "50元". submitRecharge strips it
                // again before sending.
                rechargeFragment.amountList.add(amounts.getString("" + index) + "元");
            }
            if(rechargeFragment.amountList.size() > 0){
                rechargeFragment.amountAdapter.setSelectedPosition(0);
                rechargeFragment.selectedAmount = rechargeFragment.amountList.get(0);

                // 补齐空格子，使列表数量为3的倍数
                int amountNum = rechargeFragment.amountList.size() % 3;//0,1,2
                // Example: 4 options give 4 % 3 = 1, so 2 blank strings are added to make 6 cells.
                // RechargeDikaItemClickListener ignores taps on these blanks.
                if(amountNum != 0){
                    for(int i = 0; i < 3-amountNum; i++){
                        rechargeFragment.amountList.add("");
                    }
                }
            }

            rechargeFragment.amountAdapter.notifyDataSetChanged();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onOtherStatus(SmjsHttpBean response) {
        ToastUtil.show(rechargeFragment.rechargeActivity, response.getNow(), Toast.LENGTH_SHORT);
    }
}
