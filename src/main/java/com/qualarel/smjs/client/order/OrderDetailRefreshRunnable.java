/*
 * Runnable that asks for the order detail again using the activity's orderId field, which does not
 * need a loaded detail.
 */
package com.qualarel.smjs.client.order;

class OrderDetailRefreshRunnable implements Runnable {

	final OrderDetailActivity activity;

	OrderDetailRefreshRunnable(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.requestOrderDetail(activity.orderId);
	}
}
