/*
 * Okio sink that forwards each write of a ProgressRequestBody to the real request sink, then
 * reports the running byte count to that body's listener.
 */
package com.qualarel.smjs.client.http.transport;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

import java.io.IOException;

/**
 * 计数回调Sink
 */
class CountingSink extends ForwardingSink{

    final ProgressRequestBody parent;
    long bytesWritten = 0;
    long contentLength = 0;

    CountingSink(ProgressRequestBody parent, Sink delegate) {
        super(delegate);
        this.parent = parent;

    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        super.write(source, byteCount);

        // The length is fetched on the first write, and again on later writes while it is still
        // zero; done is reported when the count equals it.
        if (contentLength == 0) {
            contentLength = parent.contentLength();
        }

        bytesWritten += byteCount;

        parent.listener.onProgress(bytesWritten, contentLength, bytesWritten == contentLength);


    }
}
