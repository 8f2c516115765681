/*
 * Handles the coupon redemption response. On success it copies data and info from the JSON body
 * into the fragment and shows the success dialog. On any other status it stores the response's
 * getNow text and shows the failure dialog.
 */
package com.qualarel.smjs.client.purse;

import android.content.Context;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.JsonWrapper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换请求回调
 * 成功：显示金额和描述  失败：弹出错误提示
 */
class CouponRedeemCallback extends BaseCallback<SmjsHttpBean> {

    private final CouponRechargeFragment couponFragment;

    CouponRedeemCallback(CouponRechargeFragment fragment, Context context, boolean showProgress) {
        super(context, showProgress);
        this.couponFragment = fragment;
    }

    @Override
    public void onSuccess(SmjsHttpBean response) {
        // Set before parsing, so PersonMyDKActivity is flagged even if the body fails to parse.
        PersonMyDKActivity.needRefresh = true;
        try{
            JsonWrapper json = new JsonWrapper(new JSONObject(response.getJsonStr()));
            couponFragment.couponAmount = json.getString("data");// 获取优惠金额
            couponFragment.couponInfo = json.getString("info"); // 获取描述信息
            couponFragment.showConfirmDialog();
        }catch(JSONException ex){
            // A malformed body only prints the stack trace, and no dialog is shown.
            ex.printStackTrace();
        }
    }

    @Override
    public void onOtherStatus(SmjsHttpBean response) {
        couponFragment.couponInfo = response.getNow();
        couponFragment.showFailDialog();
    }
}
