/*
 * Fixed-amount recharge page shown inside RechargeActivity. initView builds the grid adapter over
 * amountList and calls loadRechargeInfo, whose callback fills the options, and initData wires the
 * clicks. The recharge button posts the selected amount and payment type through
 * PurseApi.dkRecharge. RechargeDikaPayCallback then stores payParams and orderInfo here and starts
 * payment, in some cases through startWeixinPay or startUnionPay, which check runtime permissions
 * first. onRequestPermissionsResult continues payment for request codes 9 and 10 from the stored
 * payParams and orderInfo, so those fields must stay set until then.
 */
package com.qualarel.smjs.client.purse;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualarel.didi.payment.model.PayModel;
import com.qualarel.didi.payment.pay.api.PayCallback;
import com.qualarel.didi.payment.pay.util.DiDiPayUtil;
import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.LoadingFragment;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.purse.adapter.CardGridAdapter;
import com.qualarel.smjs.client.purse.api.PurseApi;
import com.qualarel.smjs.client.utils.AlertHelper;
import com.qualarel.smjs.client.utils.JsonWrapper;
import com.qualarel.smjs.client.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 的卡充值碎片
 */
public class RechargeDikaFragment extends LoadingFragment implements View.OnClickListener {

    /**
     * Set in onAttach. It is the context for the grid adapter and for DiDiPayUtil.payDirectly.
     */
    Context context;
    /**
     * Cast from context in initView. It also receives the permission requests and the alerts.
     */
    RechargeActivity rechargeActivity;

    TextView balanceText;
    private GridView amountGrid;

    /**
     * Shared with CardGridAdapter and filled by RechargeDikaAmountCallback. It may end with blank
     * entries that pad the grid to a multiple of three.
     */
    List<String> amountList;
    CardGridAdapter amountAdapter;
    private ImageView wechatSelectImg;
    private ImageView zhifubaoSelectImg;
    private ImageView yinlianSelectImg;
    private LinearLayout weixinLayout;
    private LinearLayout zhifubaoLayout;
    private LinearLayout yinlianLayout;
    private Button rechargeButton;
    LinearLayout dikaLayout;
    private PurseApi purseApi;

    /**
     * Code sent as payid: "4", "5" or "6", set by the weixin, zhifubao and yinlian rows in
     * onClick. initView sets "5".
     */
    private String payType = "";
    /**
     * This holds the list text including the 元 suffix, for example "50元"; the suffix is dropped
     * when it is sent.
     */
    String selectedAmount = "";

    /**
     * Filled by RechargeDikaPayCallback and kept so onRequestPermissionsResult can pass the same
     * map on after a permission prompt.
     */
    HashMap<String, String> payParams;
    /**
     * The result object from the dkRecharge response. payWeixin and payUnionpay read its keys,
     * such as orderid, tn and appid.
     */
    JsonWrapper orderInfo;

    // 支付回调
    PayCallback payCallback = new RechargeDikaPayResultListener(this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dika, container, false);
        balanceText = (TextView) view.findViewById(R.id.dika_balance_tv);
        amountGrid = (GridView)view.findViewById(R.id.dika_recharge_gv);
        wechatSelectImg = (ImageView) view.findViewById(R.id.wechat_select_img);
        zhifubaoSelectImg = (ImageView) view.findViewById(R.id.zhifubao_select_img);
        yinlianSelectImg = (ImageView) view.findViewById(R.id.yinlian_select_img);
        weixinLayout = (LinearLayout)view.findViewById(R.id.weixin_layout);
        zhifubaoLayout = (LinearLayout)view.findViewById(R.id.zhifubao_layout);
        yinlianLayout = (LinearLayout)view.findViewById(R.id.yinlian_layout);
        rechargeButton = (Button) view.findViewById(R.id.dika_recharge_bt);
        dikaLayout = (LinearLayout)view.findViewById(R.id.fragment_dika_layout);
        // Stays hidden until RechargeDikaAmountCallback makes it visible on a successful response.
        dikaLayout.setVisibility(View.GONE);
        return 	view;
    }
    public TextView getBalanceText(){
        return balanceText;
    }
    @Override
    public void initView(){
        rechargeActivity = (RechargeActivity) context;
        amountList = new ArrayList<>();
        amountAdapter = new CardGridAdapter(amountList, context);
        amountGrid.setAdapter(amountAdapter);

        // 默认选中支付宝
        payType = "5";
        // Shows the cached balance at once. The response from loadRechargeInfo replaces it later.
        balanceText.setText(rechargeActivity.getRechargeMoney());
        purseApi = ApiFactory.create(PurseApi.class);
        // Loading starts here. The reconnect listener set in initData calls the same method again.
        loadRechargeInfo();
    }

    public void loadRechargeInfo(){
        Map<String, String> params = new HashMap<>();
        params.put("id", ClientApplication.getInstance().getLoginInfo().getId());
        purseApi.getMoreInfo(params).enqueue(new RechargeDikaAmountCallback(this, rechargeActivity, true));
    }
    @Override
    public void initData() {
        weixinLayout.setOnClickListener(this);
        zhifubaoLayout.setOnClickListener(this);
        yinlianLayout.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        amountGrid.setOnItemClickListener(new RechargeDikaItemClickListener(this));
        // Each retry tap reruns loadRechargeInfo, and its callback clears amountList before
        // refilling it.
        setReconnectListener(new RechargeDikaRetryListener(this));
    }
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("RechargeDikaFragment", "onResume");
    }

    @Override
    public void onPause(){
        super.onPause();
        LogUtil.debug("RechargeDikaFragment", "onPause");
    }

    @Override
    public void onStop(){
        super.onStop();
        LogUtil.debug("RechargeDikaFragment", "onStop");
    }
    
    @Override
    public void onClick(View v) {
        // Each payment row sets payType, highlights its own image and grays the other two. The
        // recharge button submits with whatever payType was set last.
        switch(v.getId()){
            case R.id.weixin_layout:
                payType = "4";
                wechatSelectImg.setImageResource(R.drawable.pay_sel_btn);
                zhifubaoSelectImg.setImageResource(R.drawable.pay_sel_btn_gray);
                yinlianSelectImg.setImageResource(R.drawable.pay_sel_btn_gray);
                break;
            case R.id.zhifubao_layout:
                payType = "5";
                wechatSelectImg.setImageResource(R.drawable.pay_sel_btn_gray);
                zhifubaoSelectImg.setImageResource(R.drawable.pay_sel_btn);
                yinlianSelectImg.setImageResource(R.drawable.pay_sel_btn_gray);
                break;
            case R.id.yinlian_layout:
                payType = "6";
                wechatSelectImg.setImageResource(R.drawable.pay_sel_btn_gray);
                zhifubaoSelectImg.setImageResource(R.drawable.pay_sel_btn_gray);
                yinlianSelectImg.setImageResource(R.drawable.pay_sel_btn);
                break;
            case R.id.dika_recharge_bt:
                submitRecharge();
                break;
        }
    }

    private void submitRecharge(){
        Map<String, String> params = new HashMap<>();
        params.put("userid", ClientApplication.getInstance().getLoginInfo().getId());
        // The 元 suffix is stripped, so "100元" is sent as "100". payid takes the current payType.
        params.put("amount", selectedAmount.replace("元", ""));
        params.put("payid", payType);
        // RechargeDikaPayCallback receives the order and starts the payment that the server's
        // payid selects.
        purseApi.dkRecharge(params).enqueue(new RechargeDikaPayCallback(this, rechargeActivity, true));
    }

    //微信支付
    final void startWeixinPay(final HashMap<String, String> map, final JsonWrapper result, final PayModel payModel) {
        // Both coarse and fine location must be granted. Otherwise both are requested together
        // with code 10, which onRequestPermissionsResult matches.
        int locationPermission = ContextCompat.checkSelfPermission(rechargeActivity, Manifest.permission.ACCESS_COARSE_LOCATION);
        int locationFinePermission = ContextCompat.checkSelfPermission(rechargeActivity, Manifest.permission.ACCESS_FINE_LOCATION);
        if(locationPermission != PackageManager.PERMISSION_GRANTED || locationFinePermission != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(rechargeActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, 10);
        } else {
            payWeixin(map, result, payModel);
        }
    }

    /**
     * Copies the order fields from result into map, then hands it to DiDiPayUtil.payDirectly with
     * payCallback, which is a RechargeDikaPayResultListener.
     */
    public void payWeixin(HashMap<String, String> map, JsonWrapper result, PayModel payModel) {
        map.put("order", result.getString("orderid"));
        map.put("appid", result.getString("appid"));
        map.put("mch_id", result.getString("mch_id"));
        map.put("prepay_id", result.getString("prepay_id"));
        map.put("key", result.getString("key"));
        map.put("amt", "2.0");
        DiDiPayUtil.payDirectly(context, map, payModel, payCallback);
    }

    //银联支付
    final void startUnionPay(final HashMap<String, String> map, final JsonWrapper resultObj, final PayModel payModel) {
        //未取得权限，向用户请求
        int permissionCheck = ContextCompat.checkSelfPermission(rechargeActivity, Manifest.permission.READ_PHONE_STATE);
        // Only READ_PHONE_STATE is checked. Its request uses code 9, which
        // onRequestPermissionsResult matches.
        if(permissionCheck != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(rechargeActivity, new String[]{Manifest.permission.READ_PHONE_STATE}, 9);
        } else {
            payUnionpay(map, resultObj, payModel);
        }
    }

    /**
     * Copies orderid and tn from result into map, then pays through DiDiPayUtil.payDirectly with
     * payCallback.
     */
    public void payUnionpay(HashMap<String, String> map, JsonWrapper result, PayModel payModel) {
        map.put("order", result.getString("orderid"));
        map.put("tn", result.getString("tn"));
        map.put("amt", "2.0");
        DiDiPayUtil.payDirectly(context, map, payModel, payCallback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 9:
                // Code 9 needs a single grant. On success payment continues with the payParams and
                // orderInfo stored by RechargeDikaPayCallback. Otherwise an alert about the
                // phone-state permission is shown.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    payUnionpay(payParams, orderInfo, PayModel.unionpay);
                } else {
                    AlertHelper.show(rechargeActivity, "启用银联支付需要获取手机状态权限", false);
                }
                break;
            case 10:
                // Code 10 needs both grants, in the order startWeixinPay requested them. The
                // length > 1 check guards both indexes.
                if(grantResults.length>1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                    payWeixin(payParams, orderInfo, PayModel.weixin);
                } else {
                    AlertHelper.show(rechargeActivity, "启用微信支付需要获取手机定位权限", false);
                }
                break;
        }
    }
}
