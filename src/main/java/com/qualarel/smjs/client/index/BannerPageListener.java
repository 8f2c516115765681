/*
 * Keeps the banner indicator in step with the pager by mapping each selected page to a banner
 * index; scroll events are ignored.
 */
package com.qualarel.smjs.client.index;

import android.support.v4.view.ViewPager;

class BannerPageListener implements ViewPager.OnPageChangeListener {
    final IndexActivity activity;

    BannerPageListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Avoids a modulo by zero when no banners have loaded.
        if (activity.bannerItems.size() == 0) {

        } else {
            // The pager starts at size * 10, so positions run well past the list. With 3 banners,
            // page 31 gives 31 % 3 = 1.
            activity.indicatorView.setSelectIndex(position % activity.bannerItems.size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
