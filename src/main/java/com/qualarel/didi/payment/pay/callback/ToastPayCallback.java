/*
 * Shows a short toast for order-creation and loading failures, then forwards the failure to the
 * delegate. A failure with a null status is dropped completely, with no toast and no delegate
 * call. Success and pay requests pass through unchanged.
 */
package com.qualarel.didi.payment.pay.callback;

import android.content.Context;
import android.widget.Toast;

import com.qualarel.didi.payment.model.PayModel;
import com.qualarel.didi.payment.pay.api.PayCallback;
import com.qualarel.didi.payment.pay.api.PayStatus;
import com.qualarel.didi.payment.pay.util.PayStorage;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ToastPayCallback extends DelegatingPayCallback {
	/**
	 * Weak, so the toasts do not keep the context alive.
	 */
	private WeakReference<Context> contextRef;

	public ToastPayCallback(Context context, PayCallback delegate) {
		super(delegate);
		contextRef = new WeakReference<Context>(context);
	}

	@Override
	public void onFailure(PayStatus resultCode, PayModel paymentChannel,
			String discountInfo, String result) {
		if (resultCode != null) {
			switch (resultCode) {
			case STATUS_SMS_CREATE_ORDER_FAILED:
				showCreateOrderError(result);
				break;
			case STATUS_LOADING_FAILED:
				Toast.makeText(contextRef.get(), "连接失败，请重试",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			// Runs for every non-null status, after any toast, so the delegate still sees each
			// failure.
			super.onFailure(resultCode, paymentChannel, discountInfo, result);
		}
	}

	/**
	 * Parses result as JSON and reads result.flag. A value of "101" picks the channel-limit text;
	 * otherwise the generic order failure text is shown. Any exception while parsing or reading
	 * the flag also falls back to the generic text.
	 */
	private void showCreateOrderError(String result) {
		String resultVal = "创建订单失败！";
		try {
			JSONObject jsonObj = new JSONObject(result);
			String value = PayStorage.getByPath(jsonObj, "result.flag").toString();
			if ("101".equals(value)) {
				resultVal = "短信支付渠道达到限制,请采用其他的支付方式。";
			}

		} catch (Exception e) {
			e.printStackTrace();
			resultVal = "创建订单失败！";
		}
		Toast.makeText(contextRef.get(), resultVal, Toast.LENGTH_SHORT).show();
	}

}
