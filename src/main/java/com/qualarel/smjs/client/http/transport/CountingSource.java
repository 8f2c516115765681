/*
 * Okio source that wraps a ProgressResponseBody's stream and reports the cumulative bytes read to
 * that body's listener after every read.
 */
package com.qualarel.smjs.client.http.transport;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import java.io.IOException;

/**
 * 计数器Source
 */
class CountingSource extends ForwardingSource {
    final ProgressResponseBody parent;
    long totalBytesRead = 0L;

    CountingSource(ProgressResponseBody parent, Source delegate) {
        super(delegate);
        this.parent = parent;
    }


    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);

        //  read方法读取至结尾时返回-1，此时不计入总数，并将done状态设为true

        totalBytesRead += bytesRead != -1 ? bytesRead : 0;

        // The final -1 read also reports, so reading to the end yields a last call with done true
        // and the count unchanged; the total comes from the wrapped body's contentLength.
        parent.listener.onProgress(totalBytesRead, parent.responseBody.contentLength(), bytesRead == -1);

        return bytesRead;
    }
}
