/*
 * Passes the pay result broadcast on to WeChatPay.
 */
package com.qualarel.didi.payment.pay.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the pay result WXPayEntryActivity broadcasts.
 */
class PayFinishReceiver extends BroadcastReceiver {

	final WeChatPay weChatPay;

	PayFinishReceiver(WeChatPay weChatPay) {
		this.weChatPay = weChatPay;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast without payErrorCode reads as -1, which onPayFinished treats as a failure.
		weChatPay.onPayFinished(intent.getIntExtra("payErrorCode", -1), intent.getStringExtra("payErrorMsg"));
	}
}
