/*
 * Listener that SignedHttpClient attaches to response bodies; each call is forwarded through the
 * owning client's listener field as it stands at call time.
 */
package com.qualarel.smjs.client.http.transport;

/**
 * 中间监听器，用于转发进度回调到owner的进度回调
 */
class ProgressForwarder implements ProgressListener {
    final SignedHttpClient owner;

    ProgressForwarder(SignedHttpClient owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(long progress, long total, boolean done) {
        owner.listener.onProgress(progress,total,done);
    }
}
