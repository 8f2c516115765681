/*
 * Loads the image buckets, decodes the default placeholder into a static bitmap and reverses each
 * bucket's image list in place. It then posts AlbumLoadDoneRunnable to the main looper, so the
 * views are updated on the UI thread.
 */
package com.qualarel.smjs.client.album;

import android.graphics.BitmapFactory;
import android.os.Handler;

import com.qualarel.smjs.client.R;

import java.util.Collections;

class AlbumLoadRunnable implements Runnable {
    final PhotoAlbumActivity activity;

    AlbumLoadRunnable(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.buckets = activity.imageHelper.getImageBuckets(false);
        PhotoAlbumActivity.defaultBitmap = BitmapFactory.decodeResource(
                activity.getResources(), R.drawable.icon_addpic_unfocused);
        for (int i = 0; i < activity.buckets.size(); i++) {
            Collections.reverse(activity.buckets.get(i).imageList);
        }
        // The handler is bound to the main looper explicitly, so posting works even when run()
        // executes on a background thread that has no looper.
        Handler handler = new Handler(activity.getMainLooper());
        handler.post(new AlbumLoadDoneRunnable(this));
    }
}
