/*
 * List adapter for album buckets. getView recycles rows through a ViewHolder kept in each row's
 * tag, fills in the bucket name and count, and hides the check icon. It loads the bucket's first
 * image as its cover through ImageLoader. It also receives scroll-state changes and records them
 * in a private field.
 */
package com.qualarel.smjs.client.album;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.imageload.ImageLoader;

import java.util.List;

public class ImageBucketAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    final String TAG = getClass().getSimpleName();
    Context context;
    List<ImageBucket> contentList;
    BitmapCache mBitmapCache;
    BitmapCache.BitmapLoadCallback mImageCallback = new BucketImageCallback(this);

    public ImageBucketAdapter(Context context, List<ImageBucket> list) {
        this.context = context;
        contentList = list;
        mBitmapCache = new BitmapCache();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can exist before the buckets are loaded.
        return contentList != null ? contentList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply the row positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are inflated and looked up only for a new row; a recycled row returns its
        // holder through getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_image_bucket, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.isselected);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.countView = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageBucket item = contentList.get(position);
        // Concatenating with "" turns the int count into text; passing the bare int to setText
        // would be read as a string resource id.
        holder.countView.setText("" + item.count);
        holder.nameView.setText(item.name);
        holder.checkIcon.setVisibility(View.GONE);
        // The cover is the list's first item; because AlbumLoadRunnable reverses each list, this
        // is the last image the helper returned for that bucket.
        if (item.imageList != null && item.imageList.size() > 0) {
            String path = item.imageList.get(0).imagePath;
            // The tag records which path this possibly recycled image view is meant to show.
            holder.imageView.setTag(path);
            ImageLoader.load(context, path, holder.imageView);
        } else {
            // An empty bucket clears the image, so a recycled row does not keep another bucket's
            // cover.
            holder.imageView.setImageBitmap(null);
        }

        return convertView;
    }

    private int scrollState;

    /**
     * Stores a constant for each of the three states AbsListView reports; any other value leaves
     * the field unchanged.
     */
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

    public void refresh() {
    }

    /**
     * Keeps one row's child views so recycled rows skip repeated findViewById calls.
     */
    class ViewHolder {
        private ImageView imageView;
        private ImageView checkIcon;
        private TextView nameView;
        private TextView countView;
    }

}
