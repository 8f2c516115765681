/*
 * Shows an order before payment and lets the user add an extra award (fare) on top of the order
 * total. initData fetches the order through OrderApi, and the callback calls onOrderInfoLoaded to
 * fill in the name, type and prices. calcPayment recomputes the total to pay from the fare text
 * and the orderInfo field and keeps fareInput, fareApplied and payAmount in step. submitAward
 * sends the award and hands the order id to a redirect callback.
 */
package com.qualarel.smjs.client.order;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.login.LoginHelper;
import com.qualarel.smjs.client.order.api.OrderApi;
import com.qualarel.smjs.client.order.bean.OrderStatusBean;
import com.qualarel.smjs.client.views.CommonTitleBar;

import java.util.HashMap;
import java.util.Map;

public class OrderSubmitActivity extends BaseActivity {

    private TextView nameView;
    private TextView typeView;
    private TextView priceView;
    private TextView fareView;
    private TextView totalView;
    private TextView submitButton;
    private LinearLayout fareLayout;

    private OrderApi orderService;
    OrderStatusBean orderInfo;
    /**
     * Amount shown as the total; it is "0" until calcPayment runs with orderInfo set.
     */
    private String payAmount = "0";

    /**
     * Package-visible so that the fare and submit listeners can read the last accepted fare and
     * whether it was applied.
     */
    String fareInput = "";
    boolean fareApplied = false;
    String orderId = "";
    private String technicianName = "";

    /**
     * 供同包的回调类显示订单信息
     */
    static void onOrderInfoLoaded(OrderSubmitActivity activity, OrderStatusBean orderStatusBean) {
        activity.showOrderInfo(orderStatusBean);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_order_submit);
        CommonTitleBar.addTitleWithBack(this, getResources().getString(R.string.order_submit_title), new OrderSubmitBackListener(this));
        nameView = (TextView) findViewById(R.id.order_submit_name);
        typeView = (TextView) findViewById(R.id.order_submit_type);
        priceView = (TextView) findViewById(R.id.order_submit_price_tv);
        fareView = (TextView) findViewById(R.id.order_submit_fare_tv);
        totalView = (TextView) findViewById(R.id.order_submit_total_tv);
        submitButton = (TextView) findViewById(R.id.order_submit);
        fareLayout = (LinearLayout) findViewById(R.id.order_submit_fare_ll);
    }

    @Override
    public void initData() {
        orderService = ApiFactory.create(OrderApi.class);
        // Extra keys must match those written by start.
        orderId = getIntent().getStringExtra("order_id");
        technicianName = getIntent().getStringExtra("technicianName");
        // The order is fetched only for a logged-in user; otherwise the views keep their layout
        // defaults.
        if (LoginHelper.isLoggedIn()) {
            confirmOrder(ClientApplication.getInstance().getLoginInfo().getUserId(), orderId);
        }
    }

    /**
     * Builds the launch intent with the two extras that initData reads back.
     */
    public static void start(Context context, String orderId, String technicianName) {
        Intent intent = new Intent(context, OrderSubmitActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("technicianName", technicianName);
        context.startActivity(intent);
    }

    @Override
    public void initListeners() {
        fareLayout.setOnClickListener(new FareClickListener(this));
        submitButton.setOnClickListener(new AwardSubmitClickListener(this));
    }

    /**
     * Example: fare "10" with order total "99" sets payAmount to "109.0", because the double sum
     * is turned into a string. An empty fare resets payAmount to the order total.
     */
    final void calcPayment(String fare) {
        if (orderInfo != null) {
            if (!isEmpty(fare)) {
                try {
                    double fareValue = Double.parseDouble(fare);
                    double total = Double.parseDouble(orderInfo.getOrderTotal());
                    fareApplied = true;
                    fareInput = fare;
                    payAmount = (fareValue + total) + "";
                    fareView.setText(String.format(getResources().getString(R.string.order_price), fare));
                } catch (Exception e) {
                    fareApplied = false;
                    payAmount = orderInfo.getOrderTotal();
                    fareView.setText(String.format(getResources().getString(R.string.order_price), 0));
                }
            } else {
                fareApplied = false;
                fareView.setText(String.format(getResources().getString(R.string.order_price), 0));
                payAmount = orderInfo.getOrderTotal();
            }

        } else {
            fareApplied = false;
            payAmount = "0";
        }
        totalView.setText(String.format(getResources().getString(R.string.order_price), payAmount));

    }

    private void confirmOrder(String userId, String id) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("order_id", id);
        // OrderSubmitCallback handles the response and is expected to deliver the bean through
        // onOrderInfoLoaded.
        orderService.getOrder(map).enqueue(new OrderSubmitCallback(this, this, true));
    }

    /*
     * 加价提交
     */
    final void submitAward(String orderId, String otherAward) {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("other_award", otherAward);
        // PayRedirectCallback is given the order id for the step that follows a successful award
        // submission.
        orderService.addAwardOrder(map).enqueue(new PayRedirectCallback(this, this, true, orderId));
    }

    /**
     * This fills in the views only; it does not assign orderInfo, which calcPayment depends on.
     * The fare starts at 0, and the total equals the order price.
     */
    private void showOrderInfo(OrderStatusBean orderStatusBean) {
        nameView.setText(technicianName);
        typeView.setText(orderStatusBean.getCategoryName() + "-" + orderStatusBean.getProjectName());
        priceView.setText(String.format(getResources().getString(R.string.order_price), orderStatusBean.getOrderTotal()));
        fareView.setText(String.format(getResources().getString(R.string.order_price), 0));
        totalView.setText(String.format(getResources().getString(R.string.order_price), orderStatusBean.getOrderTotal()));
    }
}
