/*
 * Static helpers over Glide. Each overload builds a request for a URL from the application
 * context, then returns it, loads it into an ImageView, or loads it at a fixed size through
 * ImageViewTarget.
 */
package com.qualarel.smjs.client.imageload;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

public class ImageLoader {

    public static DrawableTypeRequest<String> load(Context context, String url) {
        // Using the application context ties the request to the app's lifecycle rather than the
        // calling activity's.
        return Glide.with(context.getApplicationContext())
                .load(url);
    }

    public static void load(Context context, String url, ImageView imageView) {
        load(context, url).into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView, int width, int height) {
        load(context, url).into(new ImageViewTarget(width, height, imageView));
    }
}
