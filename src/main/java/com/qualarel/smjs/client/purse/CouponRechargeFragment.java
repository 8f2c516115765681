/*
 * Coupon-code recharge page shown inside RechargeActivity. On submit it posts the code with the
 * user id through PurseApi.diCodeExchange. CouponRedeemCallback then writes couponAmount and
 * couponInfo back into this fragment and calls showConfirmDialog or showFailDialog, so those two
 * fields hold data only after a response. Fields are package-private so the listeners in this
 * package can reach them directly. initView depends on onAttach having stored the context first.
 */
package com.qualarel.smjs.client.purse;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.LoadingFragment;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.purse.api.PurseApi;
import com.qualarel.smjs.client.views.RemindOneDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 优惠码充值碎片
 */
public class CouponRechargeFragment extends LoadingFragment {

    // 当前Activity上下文
    RechargeActivity rechargeActivity;
    // 优惠码输入框
    EditText couponInput;
    // 提交按钮
    Button submitButton;
    // 余额显示
    private TextView balanceText;

    /**
     * Stored in onAttach and cast to RechargeActivity in initView, so the host must be a
     * RechargeActivity.
     */
    private Context context;

    // API接口
    private PurseApi purseApi;

    // 优惠金额（服务器返回）
    String couponAmount;
    // 优惠信息描述（服务器返回）
    String couponInfo;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youhuima, container, false);
        balanceText = (TextView) view.findViewById(R.id.youhuima_balance_tv);
        couponInput = (EditText) view.findViewById(R.id.youhuima_et);
        submitButton = (Button) view.findViewById(R.id.youhuima_recharge_bt);
        return 	view;
    }
    public TextView getBalanceText(){
        return balanceText;
    }
    @Override
    public void initView() {
        // A host of any other type throws ClassCastException here. The dialogs and the redeem
        // callback use this activity as their context.
        rechargeActivity = (RechargeActivity) context;
        purseApi = ApiFactory.create(PurseApi.class);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The balance comes from the activity's cached recharge money, which
        // RechargeDikaAmountCallback stores through setRechargeMoney. It is shown again each time
        // this page resumes.
        balanceText.setText(rechargeActivity.getRechargeMoney());
    }
    @Override
    public void initData() {
        submitButton.setOnClickListener(new CouponSubmitClickListener(this));
        couponInput.addTextChangedListener(new CouponCodeWatcher(this));
    }

    //提交优惠券请求
    public void redeemCoupon(String couponCode) {
        // Request fields are code (already trimmed by the click listener), user_id from the
        // logged-in user, and a fixed type of "2". The true argument is passed to the callback as
        // showProgress.
        Map<String, String> params = new HashMap<>();
        params.put("code", couponCode);
        params.put("user_id", ClientApplication.getInstance().getLoginInfo().getId());
        params.put("type", "2");
        purseApi.diCodeExchange(params).enqueue(new CouponRedeemCallback(this, rechargeActivity, true));
    }

    //显示兑换成功确认框
    public void showConfirmDialog(){
        // couponAmount is shown with a ¥ prefix, so "50" becomes "¥50". The button closes the
        // activity through CouponConfirmListener.
        RemindOneDialog confirmDialog = new RemindOneDialog(rechargeActivity, "¥" + couponAmount, couponInfo,
                getString(R.string.personal_my_dcard_youhui_confirm), new CouponConfirmListener(this));
        confirmDialog.show();
    }

    //显示失败提示框
    public void showFailDialog(){
        // Here couponInfo holds the server text stored by onOtherStatus and becomes the dialog's
        // first text. CouponFailDialogListener handles the button.
        RemindOneDialog failDialog = new RemindOneDialog(rechargeActivity, couponInfo ,getString(R.string.personal_my_dcard_youhui_falTip),
                getString(R.string.personal_my_dcard_youhui_confirm), new CouponFailDialogListener(this));
        failDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
