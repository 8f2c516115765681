/*
 * Request body that delegates type, length and content to a wrapped body but writes through a
 * CountingSink, so the listener hears about every chunk sent.
 */
package com.qualarel.smjs.client.http.transport;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

/**
 * 进度请求体,包裹在原始请求体的外面，用于在上传进度时产生回调
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody requestBody;
    /**
     * Package-visible so CountingSink can report to it.
     */
    final ProgressListener listener;
    private BufferedSink bufferedSink;
    public ProgressRequestBody(RequestBody requestBody, ProgressListener listener) {
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {

        // Each write (a retry or redirect writes again) goes to the sink it is given.
        bufferedSink = Okio.buffer(wrapSink(sink));

        requestBody.writeTo(bufferedSink);
        // Flushing pushes the last buffered bytes through CountingSink, so the final progress call
        // happens before writeTo returns.
        bufferedSink.flush();
    }

    private Sink wrapSink(Sink sink){
        return new CountingSink(this,sink);
    }
}
