/*
 * Handles the submit response. It reads the new order id from the data field of the response JSON
 * and opens the order detail with it and a FROM_DEMAND flag. It then finishes DemandActivity so
 * the form is not returned to. A malformed body is only printed, which leaves the user on the
 * form. Non-success statuses show the server message from getNow as a toast.
 */
package com.qualarel.smjs.client.demand;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.order.OrderDetailActivity;
import com.qualarel.smjs.client.utils.JsonWrapper;
import com.qualarel.smjs.client.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class OrderSubmitCallback extends BaseCallback<SmjsHttpBean> {

	final DemandActivity activity;
	
	OrderSubmitCallback(DemandActivity activity, Context context, boolean showLoading) {
		super(context, showLoading);
		this.activity = activity;
	}

	@Override
	public void onSuccess(SmjsHttpBean response) {
		try {
			final String orderId = new JsonWrapper(
					new JSONObject(response.getJsonStr())).getString("data");

			Intent intent = new Intent(activity, OrderDetailActivity.class);
			intent.putExtra("FROM_DEMAND", true);
			intent.putExtra("orderid", orderId);
			activity.startActivity(intent);

			// 成功下单后，finish掉下单相关界面
			activity.finish();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onOtherStatus(SmjsHttpBean response) {
		ToastUtil.show(activity, response.getNow(), Toast.LENGTH_LONG);
	}

}
