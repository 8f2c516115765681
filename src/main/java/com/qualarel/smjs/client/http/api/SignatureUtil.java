/*
 * Computes the request signature from the query parameters of a full URL.
 */
package com.qualarel.smjs.client.http.api;

import android.net.Uri;

import com.qualarel.smjs.client.utils.PasswordEncoder;

import java.util.TreeSet;

/**
 * 参数排序签名
 */
public class SignatureUtil {

    /**
     * 解析包含参数的url，返回签名字符串
     *
     * @param urlMethod url
     * @return 签名字符串
     */
    public static String sign(String urlMethod) {
        // The TreeSet sorts "key=value" pairs, and getQueryParameter gives one value per name.
        // Example: ?b=2&a=1 becomes "a=1&b=2&token=" plus the fixed token key, and that text is
        // passed to PasswordEncoder.encode and upper-cased.
        TreeSet<String> set = new TreeSet<>();

        Uri url = Uri.parse(urlMethod);
        for (String key : url.getQueryParameterNames()) {
            set.add(key + "=" + url.getQueryParameter(key));
        }

        StringBuffer sb = new StringBuffer();
        for (String str : set) {
            sb.append(str).append("&");
        }
        String tokenKey = "SIGN_TOKEN_PLACEHOLDER";
        sb.append("token=").append(tokenKey);
        String sign = PasswordEncoder.encode(sb.toString()).toUpperCase();

        return sign;
    }
}
