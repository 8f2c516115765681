/*
 * Selection-count listener bound to the grid activity; its callback does nothing with the count it
 * receives.
 */
package com.qualarel.smjs.client.album;

class SelectCountListener implements ImageGridAdapter.SelectionListener {
    final ImageGridActivity activity;

    SelectCountListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionCountChanged(int count) {
    }
}
