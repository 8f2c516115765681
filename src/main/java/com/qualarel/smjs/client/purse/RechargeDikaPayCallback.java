/*
 * Handles the dkRecharge response for RechargeDikaFragment. It stores the result object as the
 * fragment's orderInfo and records the order id and a pay state of "1" in ClientApplication. It
 * then picks a PayModel from the returned payid and starts payment. The weixin and unionpay
 * branches go through the fragment's permission-checking start methods, while the default branch
 * fills payParams itself and calls DiDiPayUtil.payDirectly. Any other status shows the response's
 * getNow text as a toast.
 */
package com.qualarel.smjs.client.purse;

import android.content.Context;
import android.widget.Toast;

import com.qualarel.didi.payment.model.PayModel;
import com.qualarel.didi.payment.pay.util.DiDiPayUtil;
import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.JsonWrapper;
import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.utils.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 的卡充值 - 提交充值回调
 * 接收服务器返回的支付参数 => 调起支付
 */
class RechargeDikaPayCallback extends BaseCallback<SmjsHttpBean> {

    private final RechargeDikaFragment rechargeFragment;

    RechargeDikaPayCallback(RechargeDikaFragment fragment, Context context, boolean showProgress) {
        super(context, showProgress);
        this.rechargeFragment = fragment;
    }

    @Override
    public void onSuccess(SmjsHttpBean response) {
        try{
            JsonWrapper json = new JsonWrapper(new JSONObject(response.getJsonStr()));
            JsonWrapper data = new JsonWrapper(json.getJSONObject("data"));
            // Stored on the fragment, not in a local, because onRequestPermissionsResult reads it
            // later if a permission prompt comes between.
            rechargeFragment.orderInfo = new JsonWrapper(data.getJSONObject("result"));
            // 保存支付单号和支付状态
            ClientApplication.getInstance().setPayId("" + rechargeFragment.orderInfo.getString("id"));
            ClientApplication.getInstance().setPayState("1");
            LogUtil.debug("RechargeDikaFragment", "PayState:" + ClientApplication.getInstance().getPayState());

            // The payid returned by the server picks the branch, not the fragment's payType field.
            String payType = data.getString("payid");
            LogUtil.debug("RechargeDikaFragment", "payType:" + payType);

            // 根据支付方式调起支付
            rechargeFragment.payParams = new HashMap<>();
            // "4" maps to weixin and "6" to unionpay. Anything else, including "5" or an
            // unexpected value, falls through to zhifubaoLite.
            PayModel payModel;
            if(payType.equals("4")){
                payModel = PayModel.weixin;
            } else if(payType.equals("6")){
                payModel = PayModel.unionpay;
            } else {
                payModel = PayModel.zhifubaoLite;//支付宝
            }

            // The new payParams map is passed by reference, so the fragment's field is the same
            // map that the start methods fill.
            if(payModel == PayModel.weixin){//微信
                rechargeFragment.startWeixinPay(rechargeFragment.payParams, rechargeFragment.orderInfo, payModel);
            } else if(payModel == PayModel.unionpay){//银联
                rechargeFragment.startUnionPay(rechargeFragment.payParams, rechargeFragment.orderInfo, payModel);
            } else if(payModel == PayModel.zhifubaoLite){
                //支付宝
                rechargeFragment.payParams.put("partner", rechargeFragment.orderInfo.getString("partner"));
                rechargeFragment.payParams.put("seller_id", rechargeFragment.orderInfo.getString("seller_id"));
                rechargeFragment.payParams.put("notify_url", rechargeFragment.orderInfo.getString("notify_url"));
                rechargeFragment.payParams.put("out_trade_no", rechargeFragment.orderInfo.getString("out_trade_no"));
                rechargeFragment.payParams.put("subject", rechargeFragment.orderInfo.getString("subject"));
                rechargeFragment.payParams.put("body", rechargeFragment.orderInfo.getString("body"));
                // The order's total_fee is sent as amt.
                rechargeFragment.payParams.put("amt", rechargeFragment.orderInfo.getString("total_fee"));
                rechargeFragment.payParams.put("it_b_pay", rechargeFragment.orderInfo.getString("it_b_pay"));
                DiDiPayUtil.payDirectly(rechargeFragment.context, rechargeFragment.payParams, payModel, rechargeFragment.payCallback);
            }
        }catch (JSONException ex){
            // Parsing failures are only printed. Values saved before the failing key, such as the
            // pay id and pay state, keep their new values.
            ex.printStackTrace();
        }
    }

    @Override
    public void onOtherStatus(SmjsHttpBean response) {
        // The toast uses the fragment's context field, which onAttach set.
        ToastUtil.show(rechargeFragment.context, response.getNow(), Toast.LENGTH_SHORT);
    }
}
