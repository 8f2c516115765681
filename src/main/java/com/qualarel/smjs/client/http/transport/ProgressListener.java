/*
 * Progress callback: bytes so far, total length, and whether finished.
 */
package com.qualarel.smjs.client.http.transport;

/**
 * 进度回调
 */
public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
