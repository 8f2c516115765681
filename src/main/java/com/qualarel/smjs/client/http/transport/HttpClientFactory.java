package com.qualarel.smjs.client.http.transport;

import a.ag;

import java.util.concurrent.TimeUnit;

/**
 * HttpClient客户端工厂，默认超时时间为30秒
 */
public class HttpClientFactory {
    private static ag client;

    public static ag.a_2 newClientBuilder(){
        if(client==null) {
            client=new ag.a_2().a(30L, TimeUnit.SECONDS).c(30L, TimeUnit.SECONDS).b(30L, TimeUnit.SECONDS).a();
        }
        return client.x();
    }

}
