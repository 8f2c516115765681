/*
 * Queries the external image store sorted by date added and groups the rows into ImageBucket
 * objects keyed by bucket id. A LinkedHashMap keeps albums in the order they are first met. Each
 * call either returns the held list or rebuilds it from a new query.
 */
package com.qualarel.smjs.client.album;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images from the media store and groups them by album.
 */
class AlbumHelper {

    private final Context context;
    /**
     * Null until the first scan; the same list object is returned until a refresh replaces it.
     */
    private List<ImageBucket> buckets;

    AlbumHelper(Context context) {
        this.context = context;
    }

    /**
     * Albums in the order their first image was added, each with its images oldest first. The
     * scan is kept and only repeated when refresh is true.
     */
    List<ImageBucket> getImageBuckets(boolean refresh) {
        if (buckets != null && !refresh) {
            return buckets;
        }
        Map<String, ImageBucket> bucketMap = new LinkedHashMap<String, ImageBucket>();
        // The column order fixes the indexes read below: 0 path, 1 file name, 2 bucket id, 3
        // bucket name.
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED);
        // A null cursor gives an empty list, which is still kept.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.imagePath = cursor.getString(0);
                item.displayName = cursor.getString(1);
                item.bucketName = cursor.getString(3);
                // Grouping is by bucket id, not by name, so two folders with the same name stay
                // separate; each bucket takes the name of its first image.
                ImageBucket bucket = bucketMap.get(cursor.getString(2));
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.name = item.bucketName;
                    bucketMap.put(cursor.getString(2), bucket);
                }
                bucket.imageList.add(item);
                // count is kept equal to imageList.size().
                bucket.count++;
            }
            cursor.close();
        }
        buckets = new ArrayList<ImageBucket>(bucketMap.values());
        return buckets;
    }
}
