/*
 * Builds a quoted key=value order string from a parameter map, signs it with RSA, appends the
 * URL-encoded signature and the sign type, and runs the Alipay PayTask with it on a new worker
 * thread. PayRunnable posts the raw result string to handler on the main looper. PayResultHandler
 * then turns it into a PayCallback call on listener. listener is the only state that pay and the
 * handler share, so a second pay on the same instance replaces the callback that a pending result
 * will reach.
 */
package com.qualarel.didi.payment.pay.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.qualarel.didi.payment.model.PayModel;
import com.qualarel.didi.payment.pay.api.PayCallback;
import com.qualarel.didi.payment.pay.api.PayStatus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AlipayRequestor {
	static final String TAG = AlipayRequestor.class.getSimpleName();
	Context context;
	/**
	 * Bound to the main looper so the result callback runs on the UI thread, not on the worker
	 * thread that produced it.
	 */
	Handler handler = new Handler(Looper.getMainLooper(),
			new PayResultHandler(this));
	PayCallback listener;

	public AlipayRequestor(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the payment off the calling thread; the result comes back only through handler.
	 */
	private void startPay(String payInfo) {
		new Thread(new PayRunnable(this, payInfo)).start();
	}

	/**
	 * Concatenation turns any missing key into the text null inside quotes. An empty or absent
	 * it_b_pay becomes "30m". For example {partner=P, seller_id=S, amt=1.00} yields
	 * partner="P"&seller_id="S"&out_trade_no="null"&… with total_fee="1.00" and it_b_pay="30m".
	 */
	public static String buildOrderInfo(Map<String, String> order) {
		String partner = order.get("partner");
		String sellId = order.get("seller_id");
		String out_trade_no = order.get("out_trade_no");
		String subject = order.get("subject");
		String price = order.get("amt");
		String body = order.get("body");
		String notifyUrl = order.get("notify_url");
		String defaultPayTime = order.get("it_b_pay");
		defaultPayTime = TextUtils.isEmpty(defaultPayTime) ? "30m"
				: defaultPayTime;
		Log.d(TAG, "sellId: " + sellId + " ,partner: " + partner + " \uff0corder: "
				+ out_trade_no + ", goodsName: " + subject + ", price: "
				+ price + ", body: " + body + ", notifyUrl: " + notifyUrl);
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"" + partner + "\"").append("&");
		sb.append("seller_id=\"" + sellId + "\"").append("&");
		sb.append("out_trade_no=\"" + out_trade_no + "\"").append("&");
		sb.append("subject=\"" + subject + "\"").append("&");
		sb.append("body=\"" + body + "\"").append("&");
		// The map key amt is sent under the name total_fee.
		sb.append("total_fee=\"" + price + "\"").append("&");
		sb.append("notify_url=\"" + notifyUrl + "\"");
		sb.append("&service=\"mobile.securitypay.pay\"");
		sb.append("&payment_type=\"1\"");
		sb.append("&_input_charset=\"utf-8\"");
		sb.append("&it_b_pay=\"" + defaultPayTime + "\"");
		sb.append("&show_url=\"m.alipay.com\"");
		return sb.toString();
	}

	// The sign type argument is not used; the content is always signed with RSA.
	public static String sign(String alisigntype, String content) {
		return SignUtils
				.sign(content,
						"YOUR_RSA_PRIVATE_KEY");
	}

	public static String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * type and url are not read. Only partner, seller_id and notify_url are checked; any other
	 * missing key is sent as "null". When a check fails, the failure is reported at once and no
	 * thread is started.
	 */
	public void pay(String type, String url,
			HashMap<String, String> data, PayCallback callback) {
		if ((!data.containsKey("partner")) || (!data.containsKey("seller_id"))
				|| (!data.containsKey("notify_url"))) {
			if (callback != null)
				callback.onFailure(PayStatus.STATUS_FAILURE,
						PayModel.zhifubaoLite, null, "缺少必要的参数!");

		} else {
			// A null callback leaves any earlier listener in place.
			if (callback != null) {
				this.listener = callback;
			}

			String orderInfo = buildOrderInfo(data);
			String sign = sign(getSignType(), orderInfo);
			try {
				// Encodes the signature so characters such as + / = survive inside the string.
				// UTF-8 is always supported by Java, so the raw-signature fallback is not reached
				// in practice.
				sign = URLEncoder.encode(sign, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
			// Result: orderInfo&sign="…"&sign_type="RSA". The signature covers orderInfo only, not
			// the sign fields after it.
			startPay(orderInfo + "&" + "" + "sign=\"" + sign + "\""
					+ "&" + getSignType());
		}
	}
}
