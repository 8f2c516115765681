package com.qualarel.smjs.client.order.api;

/**
 * Single-method callback that receives the id of an order whose payment result has arrived.
 */
public interface OrderResultCallback {
    void onResult(String orderId);
}
