package com.qualarel.smjs.client.http.transport;

import a.ae;
import a.an;

import b.o;
import b.x;

import java.io.IOException;

/**
 * 进度请求体,包裹在原始请求体的外面，用于在上传进度时产生回调
 */
public class ProgressRequestBody extends an {

    private final an requestBody;
    final ProgressListener listener;
    private b.f bufferedSink;
    public ProgressRequestBody(an requestBody, ProgressListener listener) {
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    public ae a() {
        return requestBody.a();
    }

    @Override
    public long b() throws IOException {
        return requestBody.b();
    }

    @Override
    public void a(b.f sink) throws IOException {

        if (bufferedSink == null) {
            bufferedSink = o.a(wrapSink(sink));
        }

        requestBody.a(bufferedSink);
        bufferedSink.flush();
    }

    private x wrapSink(x sink){
        return new CountingSink(this,sink);
    }
}
