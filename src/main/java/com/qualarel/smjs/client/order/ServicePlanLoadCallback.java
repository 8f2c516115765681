/*
 * Passes the service-plan reply to ServicePlanActivity. The JSON is parsed into a list of
 * OrderOptionBean and handed to showPlanItems; other statuses are ignored, so the page is left as
 * it was.
 */
package com.qualarel.smjs.client.order;

import android.content.Context;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.order.bean.OrderOptionBean;

import java.util.List;

/**
 * 加载服务方案的回调
 */
class ServicePlanLoadCallback extends BaseCallback<SmjsHttpBean> {

    final ServicePlanActivity activity;

    ServicePlanLoadCallback(ServicePlanActivity activity, Context context, boolean hasToast) {
        super(context, hasToast);
        this.activity = activity;
    }

    @Override
    public void onSuccess(SmjsHttpBean result) {
        List<OrderOptionBean> list = OrderOptionBean.parseList(result.getJsonStr());
        // The list is passed on unchecked, so showPlanItems receives whatever parseList returns.
        activity.showPlanItems(list);
    }

    @Override
    public void onOtherStatus(SmjsHttpBean obj) {
    }
}
