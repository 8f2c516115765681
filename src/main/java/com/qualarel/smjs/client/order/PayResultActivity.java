/*
 * Shows the outcome of paying one order. The screen opens on a loading layout with the result
 * layout hidden. initData starts a ResultPollTask on a Handler when an order id is present, and
 * queryPayResult sends a checkOrderStatus request answered by PayResultQueryCallback. Back press
 * removes any pending poll. payCallback is static, so one listener set through setPayCallback is
 * shared by every instance of this screen.
 */
package com.qualarel.smjs.client.order;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.order.api.OrderApi;
import com.qualarel.smjs.client.order.api.OrderResultCallback;
import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.views.CommonTitleBar;

import java.util.HashMap;
import java.util.Map;

public class PayResultActivity extends BaseActivity {
    private TextView resultStatus;
    private TextView completeButton;
    private ImageView resultIcon;
    private ImageView questionIcon;

    private TextView noticeUp;
    private TextView noticeDown;

    private TextView gotoText;

    LinearLayout resultLayout;
    LinearLayout loadingLayout;

    TextView resultNo;
    TextView resultTime;
    TextView resultMoney;

    String orderId;

    /**
     * Created only by startPolling and stays null when no order id was given.
     */
    Handler handler;
    int pollCount;
    private Runnable pollTask;

    /**
     * Static, so it is kept across instances until setPayCallback replaces it.
     */
    static OrderResultCallback payCallback = null;

    public static void setPayCallback(OrderResultCallback callback) {
        payCallback = callback;
    }

    /**
     * The "order_id" extra here must match the key initData reads.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_pay_result);
        CommonTitleBar.addTitleWithBack(this, "支付结果", new ResultBackArrowListener(this));

        resultLayout = (LinearLayout) findViewById(R.id.pay_result_ll);
        loadingLayout = (LinearLayout) findViewById(R.id.pay_result_ing_ll);
        resultNo = (TextView) findViewById(R.id.pay_result_no);
        resultTime = (TextView) findViewById(R.id.pay_result_time);
        resultStatus = (TextView) findViewById(R.id.pay_result_status);
        resultMoney = (TextView) findViewById(R.id.pay_result_money);
        completeButton = (TextView) findViewById(R.id.pay_result_complete);
        resultIcon = (ImageView) findViewById(R.id.pay_result_ico);
        noticeUp = (TextView) findViewById(R.id.pay_result_notice_up);
        noticeDown = (TextView) findViewById(R.id.pay_result_notice_down);
        gotoText = (TextView) findViewById(R.id.pay_result_goto_where);
        questionIcon = (ImageView) findViewById(R.id.pay_result_wenhao);

        // Opens in the loading state with the result layout hidden.
        loadingLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("order_id");
        LogUtil.debug("PayResultActivity", "order_id=" + orderId);

        // Without an order id no poll is started, and the loading layout stays visible.
        if (!isEmpty(orderId)) {
            startPolling();
        }
    }

    @Override
    public void initListeners() {
        completeButton.setOnClickListener(new ResultBackButtonListener(this));
    }

    private void startPolling() {
        // The no-argument Handler binds to the looper of the calling thread.
        handler = new Handler();
        pollTask = new ResultPollTask(this);
        // The first poll runs 20 ms after setup.
        handler.postDelayed(pollTask, 20L);
    }

    private void stopPolling() {
        // Guards the case where polling never started because the order id was empty.
        if (handler != null && pollTask != null) {
            handler.removeCallbacks(pollTask);
        }
    }

    final void queryPayResult() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("order_id", orderId);

        // A new API instance is created for each query.
        OrderApi api = ApiFactory.create(OrderApi.class);

        api.checkOrderStatus(paramMap).enqueue(new PayResultQueryCallback(this));
    }


    @Override
    public void onBackPressed() {
        // The pending poll is removed after the default back handling runs.
        super.onBackPressed();
        stopPolling();
    }

}
