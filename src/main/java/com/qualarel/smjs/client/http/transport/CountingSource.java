package com.qualarel.smjs.client.http.transport;

import b.y;

import java.io.IOException;

/**
 * 计数器Source
 */
class CountingSource extends b.k {
    final ProgressResponseBody parent;
    long totalBytesRead = 0L;

    CountingSource(ProgressResponseBody parent, y delegate) {
        super(delegate);
        this.parent = parent;
    }


    @Override
    public long a(b.e sink, long byteCount) throws IOException {
        long bytesRead = super.a(sink, byteCount);

        //  read方法读取至结尾时返回-1，此时不计入总数，并将done状态设为true

        totalBytesRead += bytesRead != -1 ? bytesRead : 0;

        parent.listener.onProgress(totalBytesRead, parent.responseBody.b(), bytesRead == -1);

        return bytesRead;
    }
}
