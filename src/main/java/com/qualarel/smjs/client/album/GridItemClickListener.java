/*
 * On a grid item tap, tells the grid activity's adapter its data changed so the grid redraws; the
 * selection itself is toggled by ImageSelectClickListener on each image view.
 */
package com.qualarel.smjs.client.album;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final ImageGridActivity activity;

    GridItemClickListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.adapter.notifyDataSetChanged();
    }
}
