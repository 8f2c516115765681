/*
 * Worker body: runs the Alipay PayTask with the signed order string, then posts the returned
 * string to the owner's main-thread handler as message 1.
 */
package com.qualarel.didi.payment.pay.alipay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {

	private final String orderInfo;
	private final AlipayRequestor owner;

	PayRunnable(AlipayRequestor owner,
			String orderInfo) {
		this.owner = owner;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		// owner.context must be an Activity, or this cast throws on the worker thread.
		String result = new PayTask((Activity) owner.context)
				.pay(orderInfo);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		owner.handler.sendMessage(msg);
	}
}
