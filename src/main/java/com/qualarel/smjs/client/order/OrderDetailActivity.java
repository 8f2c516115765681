/*
 * Shows one user order: the id comes from the launching intent, and the details are fetched from
 * OrderApi on every onResume. The callback hands the bean back through onOrderDetailLoaded.
 * showOrderDetail maps the server status and comment id to a display state from 1 to 5, and
 * updateStatusView uses that state to choose which action buttons appear. Click handling lives in
 * separate listener classes that receive this activity. A DemandManager listener triggers a
 * re-fetch when a confirm push arrives for this order. Results from child screens are stored and
 * returned to the caller when the user goes back.
 */
package com.qualarel.smjs.client.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.imageload.ImageLoader;
import com.qualarel.smjs.client.order.api.OrderApi;
import com.qualarel.smjs.client.order.bean.OrderDetailBean;
import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.views.CircleImageView;
import com.qualarel.smjs.client.views.CommonTitleBar;
import com.qualarel.smjs.client.xmpp.manager.DemandIQ;
import com.qualarel.smjs.client.xmpp.manager.DemandManager;

import java.util.HashMap;
import java.util.Map;

/**
 * DESP:用户订单详情
 */
public class OrderDetailActivity extends BaseActivity implements DemandManager.DemandListener {
    /**
     * Action buttons whose visibility updateStatusView sets for each display state; their click
     * handlers are attached in initListeners.
     */
    private TextView evaluateView;
    private TextView complaintView;
    private TextView seeEvaluateView;
    private TextView contactSupplierView;//联系供应商
    private TextView submitView;//付款
    private TextView contactTechnicianView;//联系服务者
    private TextView cancelView;
    private LinearLayout priceLayout;

    private TextView noteText;//备注
    private TextView productInfo;
    private LinearLayout technicianInfoLayout;
    private CircleImageView technicianHead;
    private TextView technicianNameView;
    private TextView technicianOrderNumView;
    private TextView technicianScoreView;
    private TextView tipStateView;
    private TextView orderPriceView;
    private TextView serviceItemsView;
    private TextView serviceTimeView;
    private TextView serviceAddressView;
    private TextView customerNameView;
    private TextView customerPhoneView;
    private RelativeLayout servicePlanLayout;

    private OrderApi orderService;
    /**
     * Read from the "orderid" extra; while it is empty, onResume and onDemand never request
     * details, and onBackPressed returns it as "id".
     */
    String orderId;
    /**
     * Set only by an OK result from a child screen, and passed back to the caller in onBackPressed
     * together with commentId.
     */
    String operation;
    /**
     * Package-visible; updateStatusView reads its type in states 1 and 3, and nothing in this
     * class assigns it.
     */
    OrderDetailBean orderDetail;
    /**
     * Display state 1 to 5 derived in showOrderDetail; it keeps its previous value (initially 1)
     * when the status is empty or not "0" to "3".
     */
    private int orderStatus = 1;
    private String commentId;

    /**
     * 供同包的回调类显示订单详情
     */
    static void onOrderDetailLoaded(OrderDetailActivity activity, OrderDetailBean bean) {
        activity.showOrderDetail(bean);
    }

    @Override
    public void initLayout() {
        // The layout must be set before the findViewById calls below, or they would find nothing.
        setContentView(R.layout.activity_order_detail);
        CommonTitleBar.addTitleWithBack(this, getString(R.string.order_detail_title), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        technicianInfoLayout = (LinearLayout) findViewById(R.id.technicianInfo);
        technicianHead = (CircleImageView) findViewById(R.id.technicianHead);
        technicianNameView = (TextView) findViewById(R.id.technicianName);
        technicianOrderNumView = (TextView) findViewById(R.id.technicianOrderNum);
        technicianScoreView = (TextView) findViewById(R.id.technicianScore);
        tipStateView = (TextView) findViewById(R.id.tipState);
        orderPriceView = (TextView) findViewById(R.id.orderPrice);
        serviceItemsView = (TextView) findViewById(R.id.serviceItems);
        serviceTimeView = (TextView) findViewById(R.id.serviceTime);
        serviceAddressView = (TextView) findViewById(R.id.serviceAddress);
        customerNameView = (TextView) findViewById(R.id.customerName);
        customerPhoneView = (TextView) findViewById(R.id.customerPhone);
        servicePlanLayout = (RelativeLayout) findViewById(R.id.servicePlan);
        noteText = (TextView) findViewById(R.id.noteTV);
        productInfo = (TextView) findViewById(R.id.product_info);
        priceLayout = (LinearLayout) findViewById(R.id.orderPrice_ll);
        cancelView = (TextView) findViewById(R.id.cancelOrder);
        contactSupplierView = (TextView) findViewById(R.id.contactSupplier);
        contactTechnicianView = (TextView) findViewById(R.id.contactTechnician);
        submitView = (TextView) findViewById(R.id.pay);
        complaintView = (TextView) findViewById(R.id.complaint);
        evaluateView = (TextView) findViewById(R.id.evaluate);
        seeEvaluateView = (TextView) findViewById(R.id.seeEvaluate);
    }

    @Override
    public void initData() {
        orderService = ApiFactory.create(OrderApi.class);
        // Registration is paired with removal in onDestroy, so pushes stop reaching a destroyed
        // activity.
        DemandManager.getInstance().addDemandListener(this);
        orderId = getIntent().getStringExtra("orderid");
        LogUtil.debug("OrderDetailActivity", "orderid=" + orderId);
        // When launched from a demand push, a DialogActivity is opened on top of this screen,
        // while this screen still loads its order.
        boolean isFromDemand = getIntent().getBooleanExtra("FROM_DEMAND", false);
        if (isFromDemand) {
            Intent gotoDialogActivityIntent = new Intent(this, DialogActivity.class);
            startActivity(gotoDialogActivityIntent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-requesting on each resume refreshes the details after returning from payment,
        // evaluation or other child screens.
        if (!isEmpty(orderId)) {
            requestOrderDetail(orderId);
        }
    }

    @Override
    public void initListeners() {
        servicePlanLayout.setOnClickListener(new ServicePlanClickListener(this));
        cancelView.setOnClickListener(new CancelOrderClickListener(this));
        contactSupplierView.setOnClickListener(new SupplierClickListener(this));
        contactTechnicianView.setOnClickListener(new ContactClickListener(this));
        submitView.setOnClickListener(new OrderSubmitClickListener(this));
        complaintView.setOnClickListener(new ComplaintClickListener(this));
        evaluateView.setOnClickListener(new EvaluateClickListener(this));
        seeEvaluateView.setOnClickListener(new LookEvaluationClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK leave the earlier operation and commentId values unchanged.
        if (resultCode == RESULT_OK) {
            operation = data.getStringExtra("operation");
            commentId = data.getStringExtra("comment_id");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Going back always reports RESULT_OK with the id, comment id and last operation, even
        // when no child screen returned anything.
        Intent intent = new Intent();
        intent.putExtra("id", orderId);
        intent.putExtra("comment_id", commentId);
        intent.putExtra("operation", operation);
        setResult(RESULT_OK, intent);
        finish();
    }

    final void requestOrderDetail(String orderid) {
        Map<String, String> map = new HashMap<>();
        map.put("orderid", orderid);

        // OrderDetailLoadCallback receives the response and is expected to call
        // onOrderDetailLoaded on success.
        orderService.getUserOrderDetails(map).enqueue(new OrderDetailLoadCallback(this, this, true));
    }

    public void cancelOrder(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // The id is sent to updateServe, and CancelOrderCallback handles the outcome.
        orderService.updateServe(map).enqueue(new CancelOrderCallback(this, this, true));
    }

    private void showOrderDetail(OrderDetailBean result) {

        // Status mapping: "0" gives 1, "1" gives 2, "2" gives 3; "3" gives 4 or 5 depending on
        // whether the comment id is "0".
        String statusStr = result.getStatus();
        if (!isEmpty(statusStr)) {
            if ("0".equals(statusStr)) {
                orderStatus = 1;
            } else if ("1".equals(statusStr)) {
                orderStatus = 2;
            } else if ("2".equals(statusStr)) {
                orderStatus = 3;
            } else if ("3".equals(statusStr)) {
                // For a finished order, comment id "0" means no evaluation yet (state 4), and any
                // other non-empty value means evaluated (state 5); an empty id logs and keeps the
                // old state.
                String commentIdStr = result.getCommentId();
                if (!isEmpty(commentIdStr)) {
                    if ("0".equals(commentIdStr)) { // 未评论
                        orderStatus = 4;
                    } else { // 已评论
                        orderStatus = 5;
                    }
                } else {
                    LogUtil.debug("OrderDetailActivity", "评论id出现异常，为空");
                }
            }

        } else {
            LogUtil.debug("OrderDetailActivity", "status出现异常，为空");
        }

        // Button visibility is set before the text fields are filled, using the state computed
        // just above.
        updateStatusView(orderStatus);

        // 设置头像
        if (!isEmpty(result.getPhoto())) {
            ImageLoader.load(this, result.getPhoto(), technicianHead);
        }
        technicianNameView.setText(result.getNickname());
        technicianOrderNumView.setText("接单量：" + result.getServerNum() + "单");
        technicianScoreView.setText("综合评分：" + result.getTotalPoint() + "分");
        orderPriceView.setText("￥" + result.getOrderTotal());
        serviceItemsView.setText(result.getServeName());
        serviceTimeView.setText(result.getReserveTime());
        serviceAddressView.setText(result.getSite());
        customerNameView.setText(result.getClientName());
        customerPhoneView.setText(result.getClientPhone());
        noteText.setText(result.getMark());
        // Type "0" shows the price row and the service-plan label, and "1" hides the price row;
        // any other non-empty type leaves both unchanged.
        if (!TextUtils.isEmpty(result.getType())) {
            if ("0".equals(result.getType())) {
                priceLayout.setVisibility(View.VISIBLE);
                productInfo.setText("查看服务方案");
            } else if ("1".equals(result.getType())) {
                priceLayout.setVisibility(View.GONE);
                productInfo.setText("产品信息");
            }
        } else {
            //默认这样显示服务方案
            priceLayout.setVisibility(View.VISIBLE);
            productInfo.setText("查看服务方案");
        }
    }


    /**
     * Each case sets visibility on all of the buttons it manages, so reloading with a new state
     * overwrites the previous layout instead of adding to it.
     */
    private void updateStatusView(int orderStatus) {
        switch (orderStatus) {
            case 1:

                // In state 1 the supplier-contact button shows only for type "1". State 1 does not
                // touch contactTechnicianView, so that button keeps whatever visibility it had
                // before.
                if (!TextUtils.isEmpty(orderDetail.getType())) {
                    if ("0".equals(orderDetail.getType())) {
                        contactSupplierView.setVisibility(View.GONE);
                    } else if ("1".equals(orderDetail.getType())) {
                        contactSupplierView.setVisibility(View.VISIBLE);
                    }
                } else {
                    contactSupplierView.setVisibility(View.GONE);
                }

                tipStateView.setText(R.string.order_detail_ddjd);
                technicianInfoLayout.setVisibility(View.GONE);
                cancelView.setVisibility(View.VISIBLE);
                submitView.setVisibility(View.GONE);
                complaintView.setVisibility(View.GONE);
                evaluateView.setVisibility(View.GONE);
                seeEvaluateView.setVisibility(View.GONE);
                break;
            // State 2 shows the technician block and still allows cancelling.
            case 2:
                tipStateView.setText(R.string.order_detail_ddfw);
                technicianInfoLayout.setVisibility(View.VISIBLE);
                cancelView.setVisibility(View.VISIBLE);
                contactTechnicianView.setVisibility(View.VISIBLE);
                submitView.setVisibility(View.GONE);
                complaintView.setVisibility(View.GONE);
                evaluateView.setVisibility(View.GONE);
                seeEvaluateView.setVisibility(View.GONE);
                contactSupplierView.setVisibility(View.GONE);
                break;
            case 3:
                // In state 3 the pay button is hidden only for type "1", and it shows for type "0"
                // or an empty type.
                if (!TextUtils.isEmpty(orderDetail.getType())) {
                    if ("0".equals(orderDetail.getType())) {
                        submitView.setVisibility(View.VISIBLE);
                    } else if ("1".equals(orderDetail.getType())) {
                        submitView.setVisibility(View.GONE);
                    }
                } else {
                    submitView.setVisibility(View.VISIBLE);
                }

                tipStateView.setText(R.string.order_detail_yhfk);
                technicianInfoLayout.setVisibility(View.VISIBLE);
                cancelView.setVisibility(View.GONE);
                contactTechnicianView.setVisibility(View.VISIBLE);
                complaintView.setVisibility(View.GONE);
                evaluateView.setVisibility(View.GONE);
                seeEvaluateView.setVisibility(View.GONE);
                contactSupplierView.setVisibility(View.GONE);
                break;
            // State 4 (finished, not evaluated) offers both complaint and evaluate.
            case 4:
                tipStateView.setText(R.string.order_detail_yhpj);
                technicianInfoLayout.setVisibility(View.VISIBLE);
                cancelView.setVisibility(View.GONE);
                contactTechnicianView.setVisibility(View.VISIBLE);
                submitView.setVisibility(View.GONE);
                complaintView.setVisibility(View.VISIBLE);
                evaluateView.setVisibility(View.VISIBLE);
                seeEvaluateView.setVisibility(View.GONE);
                contactSupplierView.setVisibility(View.GONE);
                break;
            // State 5 (finished and evaluated) replaces evaluate with see-evaluation and keeps
            // complaint.
            case 5:
                tipStateView.setText(R.string.order_detail_finish);
                technicianInfoLayout.setVisibility(View.VISIBLE);
                cancelView.setVisibility(View.GONE);
                contactTechnicianView.setVisibility(View.VISIBLE);
                submitView.setVisibility(View.GONE);
                complaintView.setVisibility(View.VISIBLE);
                evaluateView.setVisibility(View.GONE);
                seeEvaluateView.setVisibility(View.VISIBLE);
                contactSupplierView.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void onDemand(DemandIQ demandIQ) {
        // Only confirm pushes whose id matches this screen's non-empty order id cause a reload;
        // any other push is ignored.
        if (demandIQ.getAction().equals(DemandIQ.DemandAction.ACTION_CONFIRM)) {
            String pushedOrderId = demandIQ.getId();
            if (!isEmpty(orderId) && pushedOrderId.equals(orderId)) {
                // The reload is posted to the UI thread so that the request, and the view updates
                // it leads to, start from the main thread whichever thread delivered the push.
                OrderDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestOrderDetail(orderId);
                    }
                });

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener that initData added.
        DemandManager.getInstance().removeDemandListener(this);
    }
}
