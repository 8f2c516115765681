package com.qualarel.smjs.client.order;

class OrderLoadRunnable implements Runnable {

    final OrderActivity activity;
    final String orderId;

    OrderLoadRunnable(OrderActivity activity, String orderId) {
        this.activity = activity;
        // Fixed at creation, so a delayed post opens the order it was built for.
        this.orderId = orderId;
    }

    @Override
    public void run() {
        activity.moveToService(orderId);
    }
}
