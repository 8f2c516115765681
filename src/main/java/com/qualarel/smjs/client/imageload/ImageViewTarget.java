package com.qualarel.smjs.client.imageload;

import android.widget.ImageView;

import com.bumptech.glide.g.a.c_2;
import com.bumptech.glide.g.b.g;

/**
 * Puts the loaded drawable straight into the ImageView, at the size given to the constructor.
 */
final class ImageViewTarget extends g<com.bumptech.glide.load.resource.a.b_2> {

    final ImageView imageView;

    ImageViewTarget(int width, int height, ImageView imageView) {
        super(width, height);
        this.imageView = imageView;
    }

    @Override
    public void a(com.bumptech.glide.load.resource.a.b_2 resource,
                  c_2<? super com.bumptech.glide.load.resource.a.b_2> glideAnimation) {
        imageView.setImageDrawable(resource);
    }
}
