/*
 * Bitmap-load callback holding the ImageGridAdapter that creates it.
 */
package com.qualarel.smjs.client.album;

class GridBitmapCallback implements BitmapCache.BitmapLoadCallback {
    final ImageGridAdapter adapter;

    GridBitmapCallback(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }
}
