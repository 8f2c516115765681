/*
 * Wraps a caller's ProgressListener and passes every progress call to it unchanged;
 * MultipartBuilder places it between a file part's listener and its ProgressRequestBody.
 */
package com.qualarel.smjs.client.http.transport;

/**
 * 进度回调转发器
 */
final class ForwardingProgressListener implements ProgressListener {

    final ProgressListener delegate;

    ForwardingProgressListener(ProgressListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onProgress(long bytes, long contentLength, boolean done) {
        this.delegate.onProgress(bytes,contentLength,done);
    }


}
