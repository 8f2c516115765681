/*
 * Handles the demand-detail response for DemandActivity by parsing it and writing straight into
 * the activity's package-private fields and views. Type "1" hides the price row, any other
 * non-empty type shows it, and an empty type leaves the layout's default. With options, the form
 * is built from them; without, the form container is hidden and the details check in submitDemand
 * is switched off.
 */
package com.qualarel.smjs.client.demand;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.qualarel.smjs.client.demand.model.DemandDetail;
import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.ToastUtil;

class DemandInfoCallback extends BaseCallback<SmjsHttpBean> {

	final DemandActivity activity;
	
	DemandInfoCallback(DemandActivity activity, Context context, boolean showLoading) {
		super(context, showLoading);
		this.activity = activity;
	}

	@Override
	public void onSuccess(SmjsHttpBean response) {
		
		activity.demandInfo = DemandDetail.parse(response.getJsonStr());
		activity.priceView.setText("￥" + activity.demandInfo.getPrice());
		
		activity.timeMode = activity.demandInfo.getType();
		if (!TextUtils.isEmpty(activity.timeMode)) {
			if ("1".equals(activity.timeMode)) {
				activity.priceLayout.setVisibility(View.GONE);
				
			} else {
				activity.priceLayout.setVisibility(View.VISIBLE);
			}
		}
		
		if (activity.demandInfo.getOptions().size() > 0) {
			// The activity's list is the one handed to setListBean, so the form and the activity
			// share the same option objects.
			activity.formItems.addAll(activity.demandInfo.getOptions());
			activity.formList.setListBean(activity.formItems);
			
		} else {
			activity.detailsRequired = false;
			activity.formLayoutContainer.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onOtherStatus(SmjsHttpBean response) {
		// For non-success statuses, the message from getNow is shown as a toast.
		ToastUtil.show(activity, response.getNow(), Toast.LENGTH_LONG);
	}
}
