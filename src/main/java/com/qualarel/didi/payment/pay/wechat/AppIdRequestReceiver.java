/*
 * Answers the app id request with a broadcast that carries WeChatPay's current app id.
 */
package com.qualarel.didi.payment.pay.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Answers WXPayEntryActivity's app id request on the action it names in "receiveAppidAction".
 */
class AppIdRequestReceiver extends BroadcastReceiver {

	final WeChatPay weChatPay;

	AppIdRequestReceiver(WeChatPay weChatPay) {
		this.weChatPay = weChatPay;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String replyAction = intent.getStringExtra("receiveAppidAction");
		// A request without a reply action has nowhere to answer, so it is ignored.
		if (replyAction != null) {
			Intent reply = new Intent(replyAction);
			// setPackage limits delivery of the reply to this app's own receivers.
			reply.setPackage(context.getPackageName());
			reply.putExtra("appid", weChatPay.appId);
			context.sendBroadcast(reply);
		}
	}
}
