/*
 * Runs one WeChat app payment. pay builds and signs the request from the order parameters,
 * registers two receivers, and sends the request through the WeChat SDK. The receivers let
 * WXPayEntryActivity fetch the app id and send back the outcome. onPayFinished unregisters both
 * receivers and maps the code to the callback. appId and callback are fields that the receivers
 * read, and each pay sets them again.
 */
package com.qualarel.didi.payment.pay.wechat;

import android.content.Context;
import android.content.IntentFilter;

import com.qualarel.didi.payment.model.PayModel;
import com.qualarel.didi.payment.pay.api.PayCallback;
import com.qualarel.didi.payment.pay.api.PayStatus;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.UUID;

/**
 * 微信支付。Sends the pay request to WeChat, answers WXPayEntryActivity's app id request and reports
 * the result WXPayEntryActivity broadcasts back.
 */
public class WeChatPay {
	/** WXPayEntryActivity asks for the app id with this action. */
	public static final String getAppIdAction = WeChatPay.class.getName() + ".ACTION_GET_APPID";
	/** WXPayEntryActivity reports the pay result with this action. */
	public static final String finishPayAction = WeChatPay.class.getName() + ".ACTION_FINISH_PAY";

	final Context context;
	/**
	 * Read by AppIdRequestReceiver when the app id is requested; set from the "appid" parameter.
	 */
	String appId;
	PayCallback callback;
	private AppIdRequestReceiver appIdReceiver;
	private PayFinishReceiver finishReceiver;

	public WeChatPay(Context context) {
		// The application context outlives the calling activity, so the receivers stay registered
		// after that activity closes.
		this.context = context.getApplicationContext();
	}

	public void pay(String type, String url, HashMap<String, String> params, PayCallback callback) {
		this.appId = params.get("appid");
		this.callback = callback;

		PayReq req = new PayReq();
		req.appId = appId;
		req.partnerId = params.get("mch_id");
		req.prepayId = params.get("prepay_id");
		// A fixed value for WeChat app payments; it is one of the signed fields.
		req.packageValue = "Sign=WXPay";
		// A 32-character hex nonce: the 36-character UUID text without its four dashes.
		req.nonceStr = UUID.randomUUID().toString().replace("-", "");
		// Whole seconds since the epoch; e.g. 1700000000123 ms becomes "1700000000".
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// Signing must come after every signed field is set, because sign reads them from req.
		req.sign = sign(req, params.get("key"));

		appIdReceiver = new AppIdRequestReceiver(this);
		finishReceiver = new PayFinishReceiver(this);
		// Both receivers are registered before sendReq, so neither the app id request nor the
		// result can arrive before someone is listening.
		context.registerReceiver(appIdReceiver, new IntentFilter(getAppIdAction));
		context.registerReceiver(finishReceiver, new IntentFilter(finishPayAction));

		IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
		api.registerApp(appId);
		if (!api.sendReq(req)) {
			// If the request never reaches WeChat, failure is reported at once, and this also
			// unregisters the receivers just registered.
			onPayFinished(-1, "微信支付请求失败");
		}
	}

	/**
	 * 0 paid, -2 cancelled by the user, anything else failed. The receivers go once the result is in.
	 */
	void onPayFinished(int errCode, String errMsg) {
		// Precondition: pay has registered both receivers. A second result for the same payment
		// would unregister them again, which Android rejects with IllegalArgumentException.
		context.unregisterReceiver(appIdReceiver);
		context.unregisterReceiver(finishReceiver);
		if (errCode == 0) {
			// On success, errMsg is passed through as sent and may be null.
			callback.onSuccess(PayStatus.STATUS_SUCCESS, PayModel.weixin, null, errMsg);
		} else if (errCode == -2) {
			callback.onFailure(PayStatus.STATUS_CANCEL, PayModel.weixin, null, "支付已取消");
		} else {
			callback.onFailure(PayStatus.STATUS_FAILURE, PayModel.weixin, null,
					errMsg == null || errMsg.length() == 0 ? "支付失败" : errMsg);
		}
	}

	/**
	 * WeChat's app pay signature: MD5 over the sorted fields and the merchant key, upper case.
	 */
	private static String sign(PayReq req, String key) {
		// Fields run in ascending key order with &key= last. A new field must go in its
		// alphabetical place, or the hash will not match the one WeChat computes.
		String content = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
				+ "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
				+ "&key=" + key;
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"))) {
				// b & 0xff drops the sign, so each byte prints as two upper-case hex digits; e.g.
				// -1 gives "FF", and the 16 digest bytes give 32 characters.
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the request goes out with an empty sign.
			return "";
		}
	}
}
