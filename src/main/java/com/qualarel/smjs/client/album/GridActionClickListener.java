/*
 * Click listener that ends image selection by calling finishSelection on the grid activity it was
 * built with.
 */
package com.qualarel.smjs.client.album;

import android.view.View;

class GridActionClickListener implements View.OnClickListener {
    final ImageGridActivity activity;

    GridActionClickListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishSelection();
    }
}
