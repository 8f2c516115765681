/*
 * Bitmap-load callback holding the ImageBucketAdapter that creates it.
 */
package com.qualarel.smjs.client.album;

class BucketImageCallback implements BitmapCache.BitmapLoadCallback {
    final ImageBucketAdapter adapter;

    BucketImageCallback(ImageBucketAdapter adapter) {
        this.adapter = adapter;
    }
}
