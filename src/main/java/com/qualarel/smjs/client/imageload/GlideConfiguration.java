package com.qualarel.smjs.client.imageload;

import android.content.Context;

import com.bumptech.glide.e_2;
import com.bumptech.glide.f_2;
import com.bumptech.glide.g.b.k;
import com.bumptech.glide.load.b.b.d;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.CacheDirs;

public class GlideConfiguration implements com.bumptech.glide.e.a_2 {
    @Override
    public void a(Context context, f_2 builder) {
        // 250 * 1024 * 1024 = 262,144,000, passed along with the image cache path from CacheDirs.
        builder.a(new d(CacheDirs.getImageCachePath(), 250 * 1024 * 1024));
        // PREFER_ARGB_8888 asks for full four-channel decoding rather than a smaller format.
        builder.a(com.bumptech.glide.load.a_2.PREFER_ARGB_8888);
        k.a(R.id.glide_tag_id);
    }

    @Override
    public void a(Context context, e_2 registry) {

    }
}
