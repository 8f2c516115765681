/*
 * Outcome codes for PayCallback; the callback wrappers branch on SMS order and loading failures.
 */
package com.qualarel.didi.payment.pay.api;

public enum PayStatus {
	STATUS_SUCCESS, 
	STATUS_FAILURE,
	STATUS_CANCEL,
	STATUS_SMS_CREATE_ORDER_FAILED,
	STATUS_LOADING_FAILED;
}
