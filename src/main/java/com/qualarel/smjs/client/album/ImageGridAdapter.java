/*
 * Grid adapter for picking images inside one album. getView recycles cells through a ViewHolder
 * and shows a placeholder before ImageLoader fetches the picture. It draws the check mark and
 * highlight from each ImageItem's selected flag and attaches an ImageSelectClickListener to every
 * cell. That listener updates selectedCount and selectedPaths here and notifies the
 * SelectionListener. It sends a message through the handler when the selection limit is reached.
 */
package com.qualarel.smjs.client.album;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.imageload.ImageLoader;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    final String TAG = getClass().getSimpleName();
    /**
     * Selected image paths keyed by position plus one, kept in insertion order, which is the order
     * the user picked them.
     */
    Map<Integer, String> selectedPaths = new LinkedHashMap<Integer, String>();
    /**
     * Images picked in this grid; it is added to SelectedImages.selected.size() when checking the
     * maximum.
     */
    int selectedCount = 0;

    /**
     * Optional: it is called only when it is not null.
     */
    SelectionListener selectionListener = null;

    Context context;
    List<ImageItem> items;
    BitmapCache bmpCache;
    BitmapCache.BitmapLoadCallback imageCallback = new GridBitmapCallback(this);
    /**
     * Receives message 0 from ImageSelectClickListener when a new pick would exceed the maximum.
     */
    Handler handler;

    public ImageGridAdapter(Context context, List<ImageItem> list,
                            Handler handler) {
        this.context = context;
        items = list;
        bmpCache = new BitmapCache();
        this.handler = handler;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as an empty grid.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new cell is inflated; a recycled one returns its holder through getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_image_grid, null);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.image);
            holder.checkIcon = (ImageView) convertView
                    .findViewById(R.id.isselected);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.item_image_grid_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageItem imgItem = items.get(position);
        // The tag records which path this recycled view now belongs to.
        holder.imageView.setTag(imgItem.imagePath);
        // The placeholder is set first, so a recycled cell does not show its previous picture
        // while the new one loads.
        holder.imageView
                .setImageResource(R.drawable.image_browse_default_img);// 设置默认图片
        ImageLoader.load(context, imgItem.imagePath, holder.imageView);// 加载图片
        // The selection look is rebuilt from the item's flag on every bind, because a recycled
        // cell may still carry another item's check mark.
        if (imgItem.selected) {
            holder.checkIcon.setImageResource(R.drawable.guolen);
            holder.nameView
                    .setBackgroundResource(R.drawable.bgd_relatly_line);
        } else {
            // Resource id 0 clears the check icon's image.
            holder.checkIcon.setImageResource(0);
            holder.nameView.setBackgroundColor(Color.TRANSPARENT);
        }

        // A new listener is made on each bind so it captures this position, item and holder; the
        // view keeps only the latest one.
        holder.imageView.setOnClickListener(new ImageSelectClickListener(this, position, imgItem, holder));

        return convertView;
    }

    private int scrollState = SCROLL_STATE_IDLE;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                this.scrollState = SCROLL_STATE_IDLE;
                break;
            case SCROLL_STATE_FLING:
                this.scrollState = SCROLL_STATE_TOUCH_SCROLL;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                this.scrollState = SCROLL_STATE_FLING;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    /**
     * Holds one cell's child views; checkIcon and nameView are package-visible so
     * ImageSelectClickListener can restyle them.
     */
    class ViewHolder {
        private ImageView imageView;
        ImageView checkIcon;
        TextView nameView;
    }

    /**
     * Receives the new count after every select or deselect in the grid.
     */
    public interface SelectionListener {
        void onSelectionCountChanged(int count);
    }

}
