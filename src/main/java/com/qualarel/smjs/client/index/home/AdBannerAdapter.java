/*
 * Pager adapter for an ad banner that looks endless. Pages are ImageViews, taken from a pool of
 * five unattached views or created when none is free. Each page shows the ad at position modulo
 * the ad count. On every page build, the url, link and title lists are refilled from the ad list,
 * and BannerClickListener later reads the link and title lists with the same modulo.
 */
package com.qualarel.smjs.client.index.home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.qualarel.smjs.client.imageload.ImageLoader;
import com.qualarel.smjs.client.index.model.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class AdBannerAdapter extends PagerAdapter {

    Context context;
    private List<String> imageUrls;
    /**
     * Package-private so BannerClickListener can read the link and title of the clicked page.
     */
    List<String> linkUrls;
    List<String> titles;
    private List<AdInfo> adItems;

    /**
     * Pooled pages; a view with a parent is still shown in the pager and is skipped.
     */
    private List<ImageView> recycledViews;

    public AdBannerAdapter(Context context, List<AdInfo> adItems) {
        this.context = context;
        this.adItems = adItems;
        imageUrls = new ArrayList<>();
        linkUrls = new ArrayList<>();
        titles = new ArrayList<>();
        initRecycledViews();
    }

    @Override
    public int getCount() {
        // Any non-null list yields Integer.MAX_VALUE, even with no ads, so the pager can scroll
        // forward almost without limit while positions wrap by modulo.
        if (imageUrls == null) {
            return 0;
        } else {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ImageView view = null;
        for (ImageView iv : recycledViews) {
            if (iv.getParent() == null) {
                view = iv;
                break;
            }
        }

        // The lists are filled anew from the ads on each page, so they hold each ad once.
        imageUrls.clear();
        linkUrls.clear();
        titles.clear();
        for (int i = 0; i < adItems.size(); i++) {
            imageUrls.add(adItems.get(i).getUrl());
            linkUrls.add(adItems.get(i).getHref());
            titles.add(adItems.get(i).getContent());
        }

        // When all five pooled views are attached, a new view is created, and it does not get the
        // CENTER_CROP scale type that pooled views have.
        if (view == null) {
            view = new ImageView(context);
        }
        // With no ads, the page is added blank and gets no click listener. With 3 ads, position 7
        // loads 7 % 3 = 1, the second ad.
        if (imageUrls.size() != 0 && linkUrls.size() != 0) {
            ImageLoader.load(context, imageUrls.get(position % imageUrls.size()), view);
            // 添加点击链接
            view.setOnClickListener(new BannerClickListener(this, position));
        }
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        View view = (View) object;
        ((ViewPager) container).removeView(view);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as gone, so notifyDataSetChanged rebuilds all pages from the
        // current ads.
        return POSITION_NONE;
    }

    private void initRecycledViews() {
        recycledViews = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            recycledViews.add(iv);
        }

    }
}
