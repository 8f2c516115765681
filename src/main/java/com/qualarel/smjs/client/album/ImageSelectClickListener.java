/*
 * Toggles the selection of one grid image and enforces ImageGridActivity.maxSelectCount. The limit
 * is checked against images already in SelectedImages.selected plus those picked in this grid.
 * Each change updates the cell's look, adapter.selectedCount and adapter.selectedPaths together
 * and reports the new count to the selection listener.
 */
package com.qualarel.smjs.client.album;

import android.os.Message;
import android.view.View;

import com.qualarel.smjs.client.R;

class ImageSelectClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final ImageGridAdapter.ViewHolder holder;
    final int position;
    final ImageItem item;

    ImageSelectClickListener(ImageGridAdapter adapter, int position, ImageItem item, ImageGridAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The path is read from the adapter's list at the position captured when the cell was
        // bound.
        String uri = adapter.items.get(position).imagePath;
        // Below the limit any tap toggles. Example: limit 9, 3 saved and 5 picked here gives 8 <
        // 9, so a sixth pick is allowed and brings the total to 9.
        if (SelectedImages.selected.size()
                + adapter.selectedCount < ImageGridActivity.maxSelectCount) {
            item.selected = !item.selected;
            if (item.selected) {
                holder.checkIcon.setImageResource(R.drawable.guolen);
                holder.nameView
                        .setBackgroundResource(R.drawable.bgd_relatly_line);
                adapter.selectedCount++;
                if (adapter.selectionListener != null)
                    adapter.selectionListener
                            .onSelectionCountChanged(adapter.selectedCount);
                // The key is position + 1, the same key the deselect branches remove.
                adapter.selectedPaths.put(position + 1, uri);
            } else if (!item.selected) {
                holder.checkIcon.setImageResource(0);
                holder.nameView.setBackgroundResource(0);
                adapter.selectedCount--;
                if (adapter.selectionListener != null)
                    adapter.selectionListener
                            .onSelectionCountChanged(adapter.selectedCount);
                adapter.selectedPaths.remove(position + 1);
            }
        } else if (SelectedImages.selected.size() + adapter.selectedCount >= ImageGridActivity.maxSelectCount) {
            if (item.selected) {
                item.selected = !item.selected;
                holder.checkIcon.setImageResource(0);
                holder.nameView.setBackgroundResource(0);
                adapter.selectedCount--;
                if (adapter.selectionListener != null)
                    adapter.selectionListener
                            .onSelectionCountChanged(adapter.selectedCount);
                adapter.selectedPaths.remove(position + 1);
            } else {
                // what = 0 matches the case MaxSelectHandler handles; the message is taken from
                // the pool and delivered to the adapter's handler.
                Message.obtain(adapter.handler, 0).sendToTarget();
            }
        }
    }
}
