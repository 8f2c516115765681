/*
 * OkHttp interceptor that hands each call to its SignedHttpClient, so signing and response
 * wrapping use that client's listener; each built client gets its own.
 */
package com.qualarel.smjs.client.http.transport;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

/**
 * 拦截器，获取请求信息，添加签名，创建中间响应
 */
class SigningInterceptor implements Interceptor {

    final SignedHttpClient owner;

    SigningInterceptor(SignedHttpClient owner) {
        this.owner = owner;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return owner.proceedWithSigning(chain);
    }
}
