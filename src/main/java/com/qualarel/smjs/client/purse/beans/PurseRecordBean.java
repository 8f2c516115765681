/*
 * Holds the wallet summary returned by the server: balances and frozen values, several text fields
 * and the list of log entries. parse fills it from a JSON object and builds the log list with
 * PurseLogBean.parseList.
 */
package com.qualarel.smjs.client.purse.beans;

import com.qualarel.smjs.client.utils.JsonWrapper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PurseRecordBean {

	private String mt;

	private String freezeMt;

	private String paymentPwd;
	
	private List<PurseLogBean> log;
	
	private String recharge;

	/**
	 * Filled from the JSON key "get".
	 */
	private String received;

	private String used;

	private String needKnow;
	
	private String card;
	
	private String freezeBalance; 
	
	private String balance;
	
	private String canExchange;
	
	public String getRecharge() {
		return recharge;
	}
	public void setRecharge(String recharge) {
		this.recharge = recharge;
	}
	public void setReceived(String received) {
		this.received = received;
	}
	public void setUsed(String used) {
		this.used = used;
	}
	public String getNeedKnow() {
		return needKnow;
	}
	public void setNeedKnow(String needKnow) {
		this.needKnow = needKnow;
	}
	public String getMt() {
		return mt;
	}
	public void setMt(String mt) {
		this.mt = mt;
	}
	public void setFreezeMt(String freezeMt) {
		this.freezeMt = freezeMt;
	}
	public void setPaymentPwd(String paymentPwd) {
		this.paymentPwd = paymentPwd;
	}
	public List<PurseLogBean> getLog() {
		return log;
	}
	public void setLog(List<PurseLogBean> log) {
		this.log = log;
	}
	
	
	
	 
	public String getCanExchange() {
		return canExchange;
	}
	public void setCanExchange(String canExchange) {
		this.canExchange = canExchange;
	}
	@Override
	public String toString() {
		return "PersonPurseRecordBean [mt=" + mt + ", freezemt=" + freezeMt + ", paymentpwd=" + paymentPwd + ", log=" + log + ", recharge="
				+ recharge + ", get=" + received + ", used=" + used + ", needknow=" + needKnow + "]"; 
	}
	
	/**
	 * Scalar fields are read first and the log array last, inside one try block. If "log" is
	 * missing or not an array, getJSONArray throws and the exception is printed. The bean is still
	 * returned, with the values read so far and a null log, which the record adapter's getCount
	 * treats as empty.
	 */
	public static PurseRecordBean parse (JSONObject j){
		JsonWrapper json = new JsonWrapper(j);
		PurseRecordBean bean = new PurseRecordBean();
		try { 
			bean.setFreezeMt(json.getString("freezemt"));
			bean.setMt(json.getString("mt"));
			bean.setPaymentPwd(json.getString("paymentpwd"));
			bean.setReceived(json.getString("get"));
			bean.setNeedKnow(json.getString("needknow"));
			bean.setRecharge(json.getString("recharge"));
			bean.setUsed(json.getString("used"));
			
			bean.setBalance(json.getString("balance")); 
			bean.setFreezeBalance(json.getString("freezebalance"));
			bean.setCard(json.getString("card"));
			// This JSON key uses an underscore, while the other keys are written run together, as
			// in "freezemt".
			bean.setCanExchange(json.getString("can_exchange"));
		
			bean.setLog( PurseLogBean.parseList(j.getJSONArray("log")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	public void setCard(String card) {
		this.card = card;
	}
	public void setFreezeBalance(String freezeBalance) {
		this.freezeBalance = freezeBalance;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
}
