/*
 * Holds one wallet log entry with every field kept as a string, including the numeric mt and
 * amount, which the record adapter later parses itself. parseList turns a JSON array into beans by
 * calling parseObject on each element, and PurseRecordBean.parse uses it for its log array.
 */
package com.qualarel.smjs.client.purse.beans;

import com.qualarel.smjs.client.utils.JsonWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurseLogBean {

	private String id;
	
	private String mt;
	
	private String note;
	
	private String addtime;

	private String type;

	private String amount;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMt() {
		return mt;
	}

	public void setMt(String mt) {
		this.mt = mt;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	@Override
	public String toString() {
		return "PersonPurseLogBean [id=" + id + ", mt=" + mt + ", note=" + note + ", addtime=" + addtime + ", type=" + type + ", amount=" + amount
				+ "]";
	}
	
	
	public static List<PurseLogBean> parseList(JSONArray jsonArray){
		List<PurseLogBean> list = new ArrayList<PurseLogBean>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				// An element that is not a JSON object throws here; the exception is printed and
				// the element skipped, so the result can be shorter than the array. An empty array
				// gives an empty list.
				list.add(PurseLogBean.parseObject(jsonArray.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	public static PurseLogBean parseObject(JSONObject j){
		JsonWrapper json = new JsonWrapper(j);
		PurseLogBean bean = new PurseLogBean();
		
		// Six keys are read through JsonWrapper, whose getString decides how a missing key is
		// handled.
		bean.setId(json.getString("id"));  
		bean.setAddtime(json.getString("addtime"));
		bean.setMt(json.getString("mt"));
		bean.setNote(json.getString("note"));  
		  bean.setType(json.getString("type"));  
		  bean.setAmount(json.getString("amount"));  
		return bean;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
