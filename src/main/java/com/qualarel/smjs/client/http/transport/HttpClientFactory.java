/*
 * Keeps one base OkHttpClient with 30-second connect, write and read timeouts, built on first use.
 * It hands out builders derived from that client, so every client made from them shares its
 * settings.
 */
package com.qualarel.smjs.client.http.transport;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * HttpClient客户端工厂，默认超时时间为30秒
 */
public class HttpClientFactory {
    private static OkHttpClient client;

    public static OkHttpClient.Builder newClientBuilder(){
        if(client==null) {
            client=new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).build();
        }
        return client.newBuilder();
    }

}
