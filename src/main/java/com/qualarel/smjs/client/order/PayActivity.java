/*
 * The cashier screen for one order. initData fetches the order's payment info, and PayInfoCallback
 * stores it in orderInfo and fills the price texts. Taps on the channel rows go through
 * selectPayMethod, which records the chosen method code in orderInfo and keeps the check icons in
 * step. submitPayment posts the choice, and PayResponseCallback hands the reply to
 * handlePayParams. For codes 4, 5 and 6, handlePayParams starts a DiDiPayUtil payment, after a
 * runtime permission check for WeChat and UnionPay; any other code goes straight to
 * PayResultActivity. orderInfo, useMt, payParams and payParamMap are the state shared across these
 * steps.
 */
package com.qualarel.smjs.client.order;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualarel.didi.payment.model.PayModel;
import com.qualarel.didi.payment.pay.api.PayCallback;
import com.qualarel.didi.payment.pay.util.DiDiPayUtil;
import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.login.LoginHelper;
import com.qualarel.smjs.client.order.api.OrderApi;
import com.qualarel.smjs.client.order.bean.PaymentInfoBean;
import com.qualarel.smjs.client.purse.SetSecurityActivity;
import com.qualarel.smjs.client.utils.AlertHelper;
import com.qualarel.smjs.client.utils.JsonWrapper;
import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.utils.PasswordEncoder;
import com.qualarel.smjs.client.views.CommonTitleBar;
import com.qualarel.smjs.client.views.ConfirmRemindDialog;
import com.qualarel.smjs.client.views.PasswordInputDialog;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends BaseActivity {

    private TextView totalText;
    private TextView mtText;
    private TextView mtDeductText;
    private TextView balanceText;
    private TextView ddbText;
    private TextView ddbRechargeText;

    /**
     * Per-row selection marks. resetPayIcons swaps their drawables and toggleBalanceRows sets
     * their visibility.
     */
    ImageView mtCheck;
    ImageView balanceCheck;
    ImageView ddbCheck;
    ImageView wechatCheck;
    ImageView alipayCheck;
    ImageView unionCheck;

    private LinearLayout payLayout;
    private LinearLayout mtLayout;
    private LinearLayout balanceLayout;
    private LinearLayout ddbLayout;
    private LinearLayout wechatLayout;
    private LinearLayout alipayLayout;
    private LinearLayout unionLayout;

    private TextView payButton;

    private OrderApi orderApi;
    /**
     * Read from the "order_id" extra and sent with both the info request and the payment request.
     */
    private String orderId;
    /**
     * State of the MT tick box, flipped by selectPayMethod("1"). submitPayment reads it to decide
     * whether mt is sent.
     */
    private boolean useMt;

    /**
     * Stays null until PayInfoCallback parses a non-null bean. selectPayMethod returns early while
     * it is null, but refreshPriceViews and handlePayParams dereference it without a check.
     */
    PaymentInfoBean orderInfo;

    boolean payAllowed = true;
    // 支付信息

    private PayModel payModel;
    /**
     * Set by handlePayParams and read by payWechat and payUnion, which may run later from
     * onRequestPermissionsResult, so both fields must still hold the last payment's data when a
     * grant arrives.
     */
    private JsonWrapper payParams;
    private HashMap<String, String> payParamMap;
    /**
     * The single callback passed to every DiDiPayUtil.payDirectly call from this screen.
     */
    private PayCallback payCallback = new PayCallbackListener(this);

    /**
     * The extra key must match the one initData reads.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_pay);
        // The back arrow goes through PayBackListener to onBackPressed, so it shows the same
        // give-up prompt as the system back key.
        CommonTitleBar.addTitleWithBack(this, "收银台", new PayBackListener(this));

        payLayout = (LinearLayout) findViewById(R.id.pay_ll);
        totalText = (TextView) findViewById(R.id.pay_total);
        mtLayout = (LinearLayout) findViewById(R.id.pay_mt_ll);
        balanceLayout = (LinearLayout) findViewById(R.id.pay_balance_ll);
        ddbLayout = (LinearLayout) findViewById(R.id.pay_ddb_ll);
        wechatLayout = (LinearLayout) findViewById(R.id.pay_wechat_ll);
        alipayLayout = (LinearLayout) findViewById(R.id.pay_alipay_ll);
        unionLayout = (LinearLayout) findViewById(R.id.pay_union_ll);

        mtText = (TextView) findViewById(R.id.pay_mt);
        mtDeductText = (TextView) findViewById(R.id.pay_mt_dikou);
        balanceText = (TextView) findViewById(R.id.pay_balance);
        ddbText = (TextView) findViewById(R.id.pay_ddb);
        ddbRechargeText = (TextView) findViewById(R.id.pay_ddb_chongzhi);

        mtCheck = (ImageView) findViewById(R.id.pay_mt_check);
        balanceCheck = (ImageView) findViewById(R.id.pay_balance_check);
        ddbCheck = (ImageView) findViewById(R.id.pay_ddb_check);
        wechatCheck = (ImageView) findViewById(R.id.pay_wechat_check);
        alipayCheck = (ImageView) findViewById(R.id.pay_alipay_check);
        unionCheck = (ImageView) findViewById(R.id.pay_union_check);

        payButton = (TextView) findViewById(R.id.pay_dopay);
    }

    @Override
    public void initData() {
        // Created here before any request. submitPayment also uses it, so initData must have run
        // before a payment is submitted.
        orderApi = ApiFactory.create(OrderApi.class);

        orderId = getIntent().getStringExtra("order_id");
        LogUtil.debug("PayActivity", "order_id=" + orderId);

        // When no user is logged in, no request is made. orderInfo then stays null and every
        // channel tap is ignored.
        if (LoginHelper.isLoggedIn()) {
            requestOrderInfo(ClientApplication.getInstance().getLoginInfo().getUserId(), orderId);
        }
    }

    @Override
    public void initListeners() {
        mtLayout.setOnClickListener(new MtChannelClickListener(this));
        balanceLayout.setOnClickListener(new BalanceChannelClickListener(this));
        ddbLayout.setOnClickListener(new DikaChannelClickListener(this));
        wechatLayout.setOnClickListener(new WechatChannelClickListener(this));
        alipayLayout.setOnClickListener(new AlipayChannelClickListener(this));
        unionLayout.setOnClickListener(new UnionChannelClickListener(this));
        ddbRechargeText.setOnClickListener(new EmptyClickListener(this));

        payButton.setOnClickListener(new PayConfirmClickListener(this));
    }

    /**
     * 请求订单信息，包括本条订单的金额，可用的实物币，余额，电子币和支付渠道，
     */
    private void requestOrderInfo(String userid, String orderId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userid", userid);
        paramMap.put("order_id", orderId);
        // The activity serves as both the target and the Context, and true is passed as the
        // callback's showDialog flag.
        orderApi.payOrderByMethod(paramMap).enqueue(new PayInfoCallback(this, this, true));
    }

    /**
     * 提交支付
     *
     * @param payId    支付渠道
     * @param mt       mt 参数，仅在勾选实物币时提交
     * @param password 密码（加密）
     */
    final void submitPayment(String payId, String mt, String password) {
        Map<String, String> paramMap = new HashMap<>();
        // Assumes login info is present; unlike initData, there is no isLoggedIn check here.
        paramMap.put("userid", ClientApplication.getInstance().getLoginInfo().getUserId());
        paramMap.put("order_id", orderId);
        // payid is left out when no method is chosen, for example after unticking MT resets the
        // method to "".
        if (!isEmpty(payId)) {
            paramMap.put("payid", payId);
        }
        // mt goes out only when the box is ticked and the amount is non-empty, so an MT value from
        // orderInfo is dropped whenever useMt is false.
        if (useMt && !isEmpty(mt)) {
            paramMap.put("mt", mt);
        }
        // Sent as given; PasswordInputCallback passes the PasswordEncoder output.
        paramMap.put("paymentpwd", password);

        orderApi.payOrder(paramMap).enqueue(new PayResponseCallback(this, this, true));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes the screen directly; only
        // confirming in PayExitDialogCallback finishes it.
        new ConfirmRemindDialog(this, "是否放弃支付", "取消", "确认", new PayExitDialogCallback(this)).show();
    }

    /**
     * Pay method "1" is MT and flips on each tap; any other code selects a channel. When MT alone
     * covers the order (isEnoughMt), ticking it makes "1" the pay method and hides the channel
     * checks. Unticking it clears the method and shows them again. Nothing is chosen before the
     * order info has loaded.
     */
    void selectPayMethod(String payMethod, ImageView target) {
        if (orderInfo == null) {
            return;
        }
        if ("1".equals(payMethod)) {
            useMt = !useMt;
            // When MT does not cover the order, ticking it changes only the check mark, and a
            // channel must still be chosen for the rest.
            if (useMt) {
                mtCheck.setImageResource(R.drawable.chkbox_sel);
                if (orderInfo.isEnoughMt()) {
                    orderInfo.setPayMethod("1");
                    // A lit button marks that a method is set; the grey colour below marks that
                    // none is.
                    payButton.setBackgroundResource(R.drawable.selector_common_btn_bg_light_yellow_solid_no_corners);
                    toggleBalanceRows(false);
                }
            } else {
                mtCheck.setImageResource(R.drawable.chkbox);
                if (orderInfo.isEnoughMt()) {
                    orderInfo.setPayMethod("");
                    payButton.setBackgroundResource(R.color.color_e6e6e6);
                    toggleBalanceRows(true);
                }
            }
        } else {
            // While MT is ticked and covers the order, taps on other channels are ignored.
            if (!useMt || !orderInfo.isEnoughMt()) {
                // Re-tapping the current channel does nothing. For example, with method "" and
                // useMt false, tapping code "4" stores "4", greys the other icons and marks
                // target. getPayMethod must never return null here.
                if (!orderInfo.getPayMethod().equals(payMethod)) {
                    orderInfo.setPayMethod(payMethod);
                    resetPayIcons(target);
                    payButton.setBackgroundResource(R.drawable.selector_common_btn_bg_light_yellow_solid_no_corners);
                }
            }
        }
    }

    void handlePayParams(JsonWrapper params) {
        // Only codes 4, 5 and 6 need a third-party payment step.
        if (orderInfo.getPayMethod().equals("4") || orderInfo.getPayMethod().equals("5") || orderInfo.getPayMethod().equals("6")) {
            // For these codes the reply's data must contain a "result" object. A fresh map is made
            // for each payment, so no keys carry over from a previous attempt.
            payParams = new JsonWrapper(params.getJSONObject("result"));
            payParamMap = new HashMap<>();

            if (orderInfo.getPayMethod().equals("4")) {
                payModel = PayModel.weixin;
            } else if (orderInfo.getPayMethod().equals("5")) {
                payModel = PayModel.zhifubaoLite;
            } else {
                payModel = PayModel.unionpay;
            }

            // WeChat waits on both location permissions and UnionPay on phone state. Alipay starts
            // at once using fields copied from result, with total_fee sent as amt.
            if (payModel == PayModel.weixin) {
                checkLocationPermissionAndPay();
            } else if (payModel == PayModel.zhifubaoLite) {
                payParamMap.put("partner", payParams.getString("partner"));
                payParamMap.put("seller_id", payParams.getString("seller_id"));
                payParamMap.put("notify_url", payParams.getString("notify_url"));
                payParamMap.put("out_trade_no", payParams.getString("out_trade_no"));
                payParamMap.put("subject", payParams.getString("subject"));
                payParamMap.put("body", payParams.getString("body"));
                payParamMap.put("amt", payParams.getString("total_fee"));
                payParamMap.put("it_b_pay", payParams.getString("it_b_pay"));
                DiDiPayUtil.payDirectly(this, payParamMap, payModel, payCallback);
            } else if (payModel == PayModel.unionpay) {
                checkPhoneStatePermissionAndPay();
            }
        } else {
            // Other codes go straight to the result screen, which polls the order status.
            goToPayResult();
        }
    }

    private void payWechat() {
        // Reads the fields that handlePayParams stored in payParams. It can run later from the
        // permission callback.
        payParamMap.put("order", payParams.getString("id"));
        payParamMap.put("appid", payParams.getString("appid"));
        payParamMap.put("mch_id", payParams.getString("mch_id"));
        payParamMap.put("prepay_id", payParams.getString("prepay_id"));
        payParamMap.put("key", payParams.getString("key"));
        payParamMap.put("amt", "2.0");
        DiDiPayUtil.payDirectly(this, payParamMap, payModel, payCallback);
    }

    private void payUnion() {
        payParamMap.put("tn", payParams.getString("tn"));
        payParamMap.put("amt", "2.0");
        DiDiPayUtil.payDirectly(this, payParamMap, payModel, payCallback);
    }

    final void showConfirmDialog(String message) {
        // Both button handlers in EmptyDialogCallback are empty.
        new ConfirmRemindDialog(this, message, "确定", "取消", new EmptyDialogCallback(this)).show();
    }

    final void showForgetPasswordDialog(String message) {
        // "忘记密码" is the confirm button, and confirming opens the security settings.
        new ConfirmRemindDialog(this, message, "取消", "忘记密码", new ForgetPasswordCallback(this)).show();
    }

    final void showRetryPasswordDialog(String message) {
        new ConfirmRemindDialog(this, message, "重新输入", "忘记密码", new RetryPasswordDialogListener(this)).show();
    }

    /**
     * This screen is not finished, so returning from the security settings lands back on the
     * cashier.
     */
    final void openSecuritySettings() {
        Intent intent = new Intent(this, SetSecurityActivity.class);
        intent.putExtra("from", SetSecurityActivity.MODE_FORGOT);
        startActivity(intent);
    }

    /**
     * The deduction line prints getMt as both the MT count and the yuan amount. A getMt of "5"
     * gives "可使用5MT抵扣￥5".
     */
    final void refreshPriceViews() {
        totalText.setText("￥" + orderInfo.getOrderTotal());
        mtText.setText("剩余" + orderInfo.getTotalMt() + "MT");
        mtDeductText.setText("可使用" + orderInfo.getMt() + "MT抵扣￥" + orderInfo.getMt());
        balanceText.setText("(￥" + orderInfo.getTotalBalance() + ")");
        ddbText.setText("(￥" + orderInfo.getTotalRecharge() + ")");
    }

    final void goToPayResult() {
        // Finishing here keeps back from the result screen from returning to the cashier.
        PayResultActivity.start(this, orderId);
        finish();
    }

    private void resetPayIcons(ImageView target) {
        // The balance and dika marks are reset only when isPayable or isDikaUsed allow those rows;
        // the three external channels are always reset.
        if (orderInfo.isPayable()) {
            balanceCheck.setImageResource(R.drawable.pay_sel_btn_gray);
        }
        if (orderInfo.isDikaUsed()) {
            ddbCheck.setImageResource(R.drawable.pay_sel_btn_gray);
        }
        wechatCheck.setImageResource(R.drawable.pay_sel_btn_gray);
        alipayCheck.setImageResource(R.drawable.pay_sel_btn_gray);
        unionCheck.setImageResource(R.drawable.pay_sel_btn_gray);

        // With null, every icon is reset and none is marked, which is how toggleBalanceRows uses
        // it.
        if (target != null) {
            target.setImageResource(R.drawable.pay_sel_btn);
        }
    }

    private void toggleBalanceRows(boolean visible) {
        // Clears any channel mark first, so no channel stays selected when the rows are hidden.
        resetPayIcons(null);
        if (visible) {
            balanceCheck.setVisibility(View.VISIBLE);
            // The dika mark comes back only when isDikaUsed. Hiding takes all five marks away
            // regardless.
            if (orderInfo.isDikaUsed()) {
                ddbCheck.setVisibility(View.VISIBLE);
            }
            wechatCheck.setVisibility(View.VISIBLE);
            alipayCheck.setVisibility(View.VISIBLE);
            unionCheck.setVisibility(View.VISIBLE);
        } else {
            balanceCheck.setVisibility(View.GONE);
            ddbCheck.setVisibility(View.GONE);
            wechatCheck.setVisibility(View.GONE);
            alipayCheck.setVisibility(View.GONE);
            unionCheck.setVisibility(View.GONE);
        }
    }

    private void checkLocationPermissionAndPay() {
        // Both coarse and fine location must be granted. Otherwise request code 10 is raised, and
        // the payment resumes in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            payWechat();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 10);
        }
    }

    private void checkPhoneStatePermissionAndPay() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            // Request code 9 is raised, and onRequestPermissionsResult resumes with payUnion on a
            // grant.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_PHONE_STATE"}, 9);
        } else {
            payUnion();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 9:
                // The length check comes before indexing, so an empty grant array counts as a
                // denial and shows an alert instead of paying.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    payUnion();
                } else {
                    AlertHelper.show(this, "启用银联支付需要获取手机状态权限", false);
                }
                break;
            case 10:
                // Both entries must be granted, in the order the two location permissions were
                // requested.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    payWechat();
                } else {
                    AlertHelper.show(this, "启用微信支付需要获取手机定位权限", false);
                }
                break;
        }
        // The base class is still given every result, including codes this screen does not handle.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Submits with the current pay method and the MT amount, as PayConfirmClickListener does; mt is
     * included whenever the MT box is ticked.
     */
    class PasswordInputCallback implements PasswordInputDialog.PasswordInputListener {

        /**
         * Shadows the activity's orderInfo and keeps the bean given at construction, so a later
         * reload does not change what this callback submits.
         */
        private PaymentInfoBean orderInfo;

        public PasswordInputCallback(PaymentInfoBean orderInfo) {
            this.orderInfo = orderInfo;
        }

        @Override
        public void onPasswordEntered(String psw) {
            // submitPayment still drops mt when useMt is false.
            submitPayment(orderInfo.getPayMethod(), orderInfo.getMt(), PasswordEncoder.encode(psw));
        }

        @Override
        public void onForgetPwd() {

        }

        @Override
        public void onCancel() {

        }
    }


}
