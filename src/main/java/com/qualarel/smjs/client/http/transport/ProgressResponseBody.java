package com.qualarel.smjs.client.http.transport;

import a.ae;
import a.as;

import b.o;
import b.y;

/**
 * 进度响应体,包裹在原始响应体的外面，用于在下载进度时产生回调
 */
public class ProgressResponseBody extends as {

    private b.g bufferedSource;

    final as responseBody;
    final ProgressListener listener;

    public ProgressResponseBody(as responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public ae a() {
        return responseBody.a();
    }

    @Override
    public long b() {
        return responseBody.b();
    }

    @Override
    public b.g c() {
        if (bufferedSource == null) {
            //截取原始的流进行计数，封装成CountingSource
            bufferedSource = o.a(wrapSource(responseBody.c()));
        }
        return bufferedSource;
    }

    private y wrapSource(y source){
        return new CountingSource(this,source);
    }

}
