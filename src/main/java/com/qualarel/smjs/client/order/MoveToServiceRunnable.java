/*
 * Task for later execution that calls moveToService on OrderActivity with the order id fixed when
 * the task was built.
 */
package com.qualarel.smjs.client.order;

class MoveToServiceRunnable implements Runnable {

    /**
     * The activity stays referenced until the task runs or is dropped.
     */
    final OrderActivity activity;
    final String orderId;

    MoveToServiceRunnable(OrderActivity activity, String orderId) {
        this.activity = activity;
        // Fixed at creation, so a delayed post opens the order it was built for.
        this.orderId = orderId;
    }

    @Override
    public void run() {
        activity.moveToService(orderId);
    }
}
