/*
 * Wraps a JSONObject so that every getter returns a default in place of null or an exception.
 * Missing or wrongly typed keys yield "", 0, an empty object or an empty array.
 */
package com.qualarel.smjs.client.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON读取工具：缺少的键给出空值（""、0、空对象、空数组），不抛出异常
 */
public class JsonWrapper {
    private JSONObject json;

    public JsonWrapper(JSONObject json) {
        // A null object becomes an empty one, so the getters never dereference null.
        this.json = json == null ? new JSONObject() : json;
    }

    /**
     * Unlike the getters, this constructor throws on malformed text.
     */
    public JsonWrapper(String json) throws JSONException {
        this(new JSONObject(json));
    }

    public String getString(String key) {
        // Behaves the same as optString, returning "" when the key is absent.
        return json.optString(key);
    }

    public String optString(String key) {
        return json.optString(key);
    }

    public int getInt(String key) {
        // Returns 0 when the key is missing or its value is not numeric.
        return json.optInt(key);
    }

    public JSONObject getJSONObject(String key) {
        JSONObject value = json.optJSONObject(key);
        // A fresh empty object is returned and is not stored back into the wrapped JSON.
        return value == null ? new JSONObject() : value;
    }

    public JSONArray getJSONArray(String key) {
        JSONArray value = json.optJSONArray(key);
        return value == null ? new JSONArray() : value;
    }
}
