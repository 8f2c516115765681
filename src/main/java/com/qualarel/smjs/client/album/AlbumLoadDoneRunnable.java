/*
 * Runs on the main thread once albums are loaded: stops the spinner animation, hides the loading
 * layout, then has the activity refresh its album list.
 */
package com.qualarel.smjs.client.album;

import android.view.View;

class AlbumLoadDoneRunnable implements Runnable {
    final AlbumLoadRunnable task;

    AlbumLoadDoneRunnable(AlbumLoadRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.loadingIcon.clearAnimation();
        task.activity.loadingLayout.setVisibility(View.GONE);

        task.activity.refreshAlbums();
    }
}
