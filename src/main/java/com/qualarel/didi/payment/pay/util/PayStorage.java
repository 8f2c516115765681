/*
 * Reads one value out of nested JSON by following a dotted key path.
 */
package com.qualarel.didi.payment.pay.util;

import org.json.JSONException;
import org.json.JSONObject;

public class PayStorage {

	/**
	 * Walks a dotted path such as "result.flag" through nested objects and returns the last value.
	 */
	public static Object getByPath(JSONObject json, String path) throws JSONException {
		String[] keys = path.split("\\.");
		JSONObject current = json;
		// Every key but the last must name an object, or JSONException is thrown. A path with no
		// dot reads the top level directly.
		for (int i = 0; i < keys.length - 1; i++) {
			current = current.getJSONObject(keys[i]);
		}
		return current.get(keys[keys.length - 1]);
	}
}
