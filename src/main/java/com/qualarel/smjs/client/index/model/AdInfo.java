/*
 * Holds one ad's image url, text and link, and builds the ad list from a response string. The list
 * feeds AdBannerAdapter, which reads url, href and content for each page.
 */
package com.qualarel.smjs.client.index.model;

import com.qualarel.smjs.client.utils.JsonWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告信息
 */
public class AdInfo {

    private String url;
    private String content;
    private String href;


    /**
     * 解析图片链接每条Item
     */
    public static List<AdInfo> parseList(String originStr) {
        // Returned in every case. A JSONException stops parsing, and ads added before the failure
        // are kept; for example, if the third entry is not an object, two ads come back.
        List<AdInfo> result = new ArrayList<>();
        try {
            JsonWrapper item = new JsonWrapper(new JSONObject(originStr));
            // The "data" value is read as a string and wrapped again, and the "ad" array is taken
            // from that.
            JsonWrapper datajsonWrapper = new JsonWrapper(item.getString("data"));
            JSONArray itemArray = datajsonWrapper.getJSONArray("ad");
            for (int i = 0; i < itemArray.length(); i++) {
                item = new JsonWrapper(itemArray.getJSONObject(i));
                AdInfo adInfo = new AdInfo();
                adInfo.setUrl(item.optString("url"));
                adInfo.setContent(item.optString("content"));
                adInfo.setHref(item.optString("href"));
                result.add(adInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
