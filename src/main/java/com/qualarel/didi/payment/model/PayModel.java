/*
 * Lists the three channels a payment can go through; DiDiPayUtil maps each one to a channel code.
 */
package com.qualarel.didi.payment.model;

/**
 * 支付渠道：微信、支付宝、银联
 */
public enum PayModel {
	weixin,
	zhifubaoLite,
	unionpay;
}
