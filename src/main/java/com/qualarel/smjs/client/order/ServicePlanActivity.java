/*
 * Lists the options of one order's service plan, or its product info. The "title" extra sets both
 * the title bar and the heading, and the "orderid" extra selects the order. initData requests the
 * scheme through getScheme with a ServicePlanLoadCallback, and showPlanItems turns the list it
 * receives into rows. An empty or null list shows a grey "no content" notice instead.
 */
package com.qualarel.smjs.client.order;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.order.api.OrderApi;
import com.qualarel.smjs.client.order.bean.OrderOptionBean;
import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.views.CommonTitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicePlanActivity extends BaseActivity {

    private LinearLayout planLayout;

    private String orderId;
    private TextView productTitle;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_service_plan);

        // The title bar shows the "title" extra as given. The heading below maps it to one of two
        // fixed texts.
        CommonTitleBar.addPlainTitle(this, getIntent().getStringExtra("title"));
        planLayout = (LinearLayout) findViewById(R.id.itemPlanLL);
        productTitle = (TextView) findViewById(R.id.product_title);
        // Only the exact title "产品信息" picks the product heading; any other value, including none,
        // shows "服务方案".
        if ("产品信息".equals(getIntent().getStringExtra("title"))) {
            productTitle.setText("产品信息");
        } else {
            productTitle.setText("服务方案");
        }
    }

    @Override
    public void initData() {
        // This screen reads "orderid" without an underscore, unlike the "order_id" key used by the
        // pay screens.
        orderId = getIntent().getStringExtra("orderid");

        LogUtil.debug("ServicePlanActivity", "orderid=" + orderId);

        // With no order id nothing is requested, and the list stays empty with no notice.
        if (!isEmpty(orderId)) {
            loadServicePlan(orderId);
        }
    }

    @Override
    public void initListeners() {
    }

    private void loadServicePlan(String orderId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("orderid", orderId);

        OrderApi orderApi = ApiFactory.create(OrderApi.class);
        orderApi.getScheme(paramMap).enqueue(new ServicePlanLoadCallback(this, this, true));
    }

    /**
     * Rows are appended to whatever planLayout already holds; nothing is cleared first.
     */
    void showPlanItems(List<OrderOptionBean> results) {
        if (results != null && results.size() > 0) {
            for (int i = 0; i < results.size(); i++) {
                // Inflated without a parent and then added to planLayout one by one, in list
                // order.
                View view = LayoutInflater.from(this).inflate(R.layout.item_server_plan_list, null);

                TextView name = (TextView) view.findViewById(R.id.name);
                TextView content = (TextView) view.findViewById(R.id.content);

                // A full-width colon is appended to each option name. For example, a name "服务期" is
                // shown as "服务期：".
                name.setText(results.get(i).getOptionName() + "：");
                content.setText(results.get(i).getOptionContent());
                planLayout.addView(view);
            }
        } else {
            // Covers both a null list and an empty one.
            TextView tv = new TextView(this);
            if ("产品信息".equals(getIntent().getStringExtra("title"))) {
                // For product info the heading itself changes to the no-content text, and the
                // added line carries no text.
                productTitle.setText("无产品信息");
            } else {
                tv.setText("无服务方案");
            }
            tv.setTextColor(Color.parseColor("#999999"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(params);
            // setPadding takes pixels, so the 20 px top gap is not scaled by screen density.
            tv.setPadding(0, 20, 0, 0);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            planLayout.addView(tv);
        }
    }
}
