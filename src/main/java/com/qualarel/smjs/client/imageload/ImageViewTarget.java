/*
 * Glide target that asks for the image at a fixed width and height instead of measuring the view.
 * When the decoded drawable is ready, it places it into the given ImageView.
 */
package com.qualarel.smjs.client.imageload;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

final class ImageViewTarget extends SimpleTarget<GlideDrawable> {

    final ImageView imageView;

    ImageViewTarget(int width, int height, ImageView imageView) {
        // Glide decodes to these dimensions, whatever size the view has.
        super(width, height);
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(GlideDrawable resource,
                  GlideAnimation<? super GlideDrawable> glideAnimation) {
        imageView.setImageDrawable(resource);
    }
}
