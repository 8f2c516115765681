package com.qualarel.smjs.client.order.api;

/**
 * Single-method callback that receives an order result as a status string.
 */
public interface OrderResultCallback {
    void onResult(String status);
}
