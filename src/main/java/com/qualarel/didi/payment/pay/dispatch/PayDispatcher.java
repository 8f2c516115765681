/*
 * Entry point that picks a payment channel from a numeric type string: 4 is WeChat, 5 is Alipay
 * and 6 is UnionPay. Each payment builds a new requestor on the dispatcher's context and passes
 * null for type and URL. A non-numeric or unknown type only shows a toast, and the callback is
 * never called. WeChat checks first that the app is installed and supports the API, and reports a
 * failure to the callback if not.
 */
package com.qualarel.didi.payment.pay.dispatch;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.qualarel.didi.payment.model.PayModel;
import com.qualarel.didi.payment.pay.alipay.AlipayRequestor;
import com.qualarel.didi.payment.pay.api.PayCallback;
import com.qualarel.didi.payment.pay.api.PayStatus;
import com.qualarel.didi.payment.pay.unionpay.UnionPayRequest;
import com.qualarel.didi.payment.pay.util.PayConfig;
import com.qualarel.didi.payment.pay.wechat.WeChatPay;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class PayDispatcher {

	public static final String TAG = PayDispatcher.class.getSimpleName();
	/**
	 * Used for the toasts and passed to every requestor. The Alipay path later casts it to
	 * Activity, so it must be one for type 5.
	 */
	private Context context;

	public PayDispatcher(Context context) {
		super();
		this.context = context;
	}

	private void payWithAlipay(HashMap<String, String> params,
			PayCallback callback) {
		AlipayRequestor alipay = new AlipayRequestor(context);
		alipay.pay(null, null, params, callback);
	}

	private void payWithUnionPay(HashMap<String, String> params,
			PayCallback callback) {

		UnionPayRequest unionpay = new UnionPayRequest(context);
		unionpay.pay(null, null, params, callback);

	}

	public void pay(String paymentchannelType, HashMap<String, String> params,
			PayCallback callback) {
		dispatchByType(paymentchannelType, params, callback);
	}

	/**
	 * Any parse failure, such as null, "" or "5a", stops here with a format toast. "05" parses to
	 * 5 and goes to Alipay.
	 */
	private void dispatchByType(String paymentchannelType,
			HashMap<String, String> params, PayCallback callback) {
		int type;
		try {
			type = Integer.parseInt(paymentchannelType);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context,
					PayConfig.getValueOrFormatError(context, "paramFormatError"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		Log.d(TAG, "type = " + type);

		switch (type) {
		case 4:
			payWithWeChat(params, callback);
			break;
		case 5:
			payWithAlipay(params, callback);
			break;
		case 6:
			payWithUnionPay(params, callback);
			break;
		default:
			Toast.makeText(
					context,
					PayConfig.getValueOrChannelError(context,
							"paymentchannelError"), Toast.LENGTH_SHORT)
					.show();
		}

	}

	private void payWithWeChat(HashMap<String, String> params,
			PayCallback callback) {
		// callback is called directly on these paths, so it must be non-null here. Only when both
		// checks pass does WeChatPay run.
		IWXAPI api= WXAPIFactory.createWXAPI(context, "");
		Log.i("WeChatRequestor", "context package name: " + context.getPackageName());
		if (!api.isWXAppInstalled()) {
			callback.onFailure(PayStatus.STATUS_FAILURE,
					PayModel.weixin, null,
					"您尚未安装微信,无法使用该支付功能。");
		} else if (!api.isWXAppSupportAPI()) {
			callback.onFailure(PayStatus.STATUS_FAILURE,
					PayModel.weixin, null,
					"您的微信版本不支持该支付功能。");
		} else {
			WeChatPay wxPay = new WeChatPay(context);
			wxPay.pay(null, null, params, callback);
		}
		
	}

}
