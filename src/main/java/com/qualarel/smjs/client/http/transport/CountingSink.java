package com.qualarel.smjs.client.http.transport;

import b.x;

import java.io.IOException;

/**
 * 计数回调Sink
 */
class CountingSink extends b.j{

    final ProgressRequestBody parent;
    long bytesWritten = 0;
    long contentLength = 0;

    CountingSink(ProgressRequestBody parent, x delegate) {
        super(delegate);
        this.parent = parent;

    }

    @Override
    public void a_(b.e source, long byteCount) throws IOException {
        super.a_(source, byteCount);

        if (contentLength == 0) {
            contentLength = parent.b();
        }

        bytesWritten += byteCount;

        parent.listener.onProgress(bytesWritten, contentLength, bytesWritten == contentLength);


    }
}
