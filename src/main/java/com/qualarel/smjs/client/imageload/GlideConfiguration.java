/*
 * Glide module that sets where the image disk cache lives and how large it may grow, asks for
 * ARGB_8888 decoding, and picks the view tag id Glide uses; it registers no extra components.
 */
package com.qualarel.smjs.client.imageload;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.CacheDirs;

public class GlideConfiguration implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The cap is 250 * 1024 * 1024 = 262,144,000 bytes, that is 250 MiB, under the app's image
        // cache path.
        builder.setDiskCache(new DiskLruCacheFactory(CacheDirs.getImageCachePath(), 250 * 1024 * 1024));
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        // Glide keeps its request on views under this id, so the views' own setTag values are left
        // free.
        ViewTarget.setTagId(R.id.glide_tag_id);
    }

    @Override
    public void registerComponents(Context context, Glide registry) {

    }
}
