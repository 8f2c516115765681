/*
 * Opens the image grid for the tapped album. It stores a fresh intent on the activity and passes
 * that album's image list and the pic_number limit. It starts the grid with request code 11, so
 * the result comes back to the album activity.
 */
package com.qualarel.smjs.client.album;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoAlbumActivity activity;

    AlbumItemClickListener(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.imageGridIntent = new Intent(activity, ImageGridActivity.class);
        activity.imageGridIntent.putExtra("imagelist", (Serializable) activity.buckets.get(position).imageList);
        // The limit comes from the album activity's own launch intent, or
        // SelectedImages.DEFAULT_PIC_NUMBER when that extra is absent.
        activity.imageGridIntent.putExtra("pic_number", activity.intent.getIntExtra("pic_number", SelectedImages.DEFAULT_PIC_NUMBER));
        activity.startActivityForResult(activity.imageGridIntent, 11);
    }
}
