/*
 * Polls for the payment result and reposts itself on the activity's handler with a delay that
 * grows on each run.
 */
package com.qualarel.smjs.client.order;

class ResultPollTask implements Runnable {

	final PayResultActivity activity;

	ResultPollTask(PayResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.queryPayResult();
		// pollCount is both the counter and the next delay. If it starts at 0, the delays are 5 s,
		// 10 s, ... up to 175 s. The run that brings it to 180000 ms still queries but posts
		// nothing more.
		activity.pollCount = activity.pollCount + 5 * 1000;
		// 每次多等5秒，到3分钟为止
		if(activity.pollCount < 3 * 60 * 1000) {
			activity.handler.postDelayed(this, activity.pollCount);
		}
	}
}
