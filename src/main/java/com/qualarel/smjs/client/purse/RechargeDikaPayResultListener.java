package com.qualarel.smjs.client.purse;

import android.text.TextUtils;
import android.widget.Toast;

import com.qualarel.didi.payment.model.PayModel;
import com.qualarel.didi.payment.pay.api.PayCallback;
import com.qualarel.didi.payment.pay.api.PayStatus;
import com.qualarel.smjs.client.utils.ToastUtil;

import java.util.HashMap;

/**
 * 的卡充值 - 支付结果回调
 * 支付成功 => 关闭充值页面
 */
class RechargeDikaPayResultListener implements PayCallback {

    private final RechargeDikaFragment rechargeFragment;

    RechargeDikaPayResultListener(RechargeDikaFragment fragment) {
        this.rechargeFragment = fragment;
    }

    @Override
    public void onSuccess(PayStatus status, PayModel payType, String orderId, String message) {
        // 标记PersonMyDKActivity需要刷新
        PersonMyDKActivity.needRefresh = true;
        // On success, PersonMyDKActivity is flagged for refresh and the recharge activity closes.
        // On failure the page stays open and shows the pay SDK's message.
        if(rechargeFragment.rechargeActivity != null){
            rechargeFragment.rechargeActivity.finish();
        }
    }

    @Override
    public void onFailure(PayStatus status, PayModel payType, String orderId, String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(rechargeFragment.context, message, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onPayRequest(String status, String payType, HashMap<?, ?> map) {

    }
}
