package com.qualarel.smjs.client.http.transport;

import a.ad;
import a.aq;

import java.io.IOException;

/**
 * 拦截器，获取请求信息，添加签名，创建中间响应
 */
class SigningInterceptor implements ad {

    final SignedHttpClient owner;

    SigningInterceptor(SignedHttpClient owner) {
        this.owner = owner;
    }

    @Override
    public aq a(ad.a_2 chain) throws IOException {
        return owner.proceedWithSigning(chain);
    }
}
