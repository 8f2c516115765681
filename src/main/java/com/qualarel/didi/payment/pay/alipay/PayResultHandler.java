/*
 * Runs on the main looper and turns the raw string that PayRunnable posts under what == 1 into
 * exactly one call on the owner's listener. Result status "9000" becomes onSuccess with
 * STATUS_SUCCESS. "8000" becomes onFailure with STATUS_LOADING_FAILED, and any other status
 * becomes onFailure with STATUS_FAILURE. The parsed message is always passed as the result text.
 */
package com.qualarel.didi.payment.pay.alipay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qualarel.didi.payment.model.PayModel;
import com.qualarel.didi.payment.pay.api.PayCallback;
import com.qualarel.didi.payment.pay.api.PayStatus;

class PayResultHandler implements Handler.Callback {

	private final AlipayRequestor owner;

	PayResultHandler(AlipayRequestor paramAlipayRequestor) {
		this.owner = paramAlipayRequestor;
	}

	/**
	 * Other message codes are ignored, and the result is dropped if no listener is set. Returning
	 * false lets the Handler's own handleMessage run too.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 1: {
			PayResult result = new PayResult((String) msg.obj);
			if (owner.listener != null) {
				PayCallback listener = owner.listener;
				if (result != null) {
					String message = result.getMessage();
					String resultStatus = result.getResultStatus();
					
					if (TextUtils.equals(resultStatus, "9000")) {
						listener.onSuccess(PayStatus.STATUS_SUCCESS, PayModel.zhifubaoLite, null,
								message);
					} else {
						if (TextUtils.equals(resultStatus, "8000")) {
							listener.onFailure(PayStatus.STATUS_LOADING_FAILED,
									PayModel.zhifubaoLite, null,
									message);
						}else{
							listener.onFailure(PayStatus.STATUS_FAILURE, PayModel.zhifubaoLite,
									null, message);
						}
					}

				}

			}
			break;
			
		}
		}
		return false;
	}

}
