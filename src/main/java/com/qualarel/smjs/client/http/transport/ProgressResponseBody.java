/*
 * Response body that passes through the wrapped body's type and length but serves its bytes
 * through a CountingSource, so download progress reaches the listener as the body is read.
 */
package com.qualarel.smjs.client.http.transport;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

/**
 * 进度响应体,包裹在原始响应体的外面，用于在下载进度时产生回调
 */
public class ProgressResponseBody extends ResponseBody {

    private BufferedSource bufferedSource;

    /**
     * Package-visible for CountingSource, which reads contentLength from it on every read.
     */
    final ResponseBody responseBody;
    final ProgressListener listener;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once, so every caller reads the same stream and the byte count keeps running
        // across calls.
        if (bufferedSource == null) {
            //截取原始的流进行计数，封装成CountingSource
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source){
        return new CountingSource(this,source);
    }

}
