/*
 * Applies the home index reply to IndexActivity. It appends the parsed ads and service categories
 * to the activity's lists and refreshes the category adapter; when ads exist, it sets up the
 * banner header. onFinish ends the refresh state whatever the outcome.
 */
package com.qualarel.smjs.client.index;

import android.content.Context;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.index.home.AdBannerAdapter;
import com.qualarel.smjs.client.index.model.AdInfo;
import com.qualarel.smjs.client.index.model.ServeCategory;

import java.util.List;

class IndexDataCallback extends BaseCallback<SmjsHttpBean> {
    final IndexActivity activity;
    IndexDataCallback(IndexActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    @Override
    public void onSuccess(SmjsHttpBean bean) {
        if (bean != null) {
            List<AdInfo> ads = AdInfo.parseList(bean.getJsonStr());
            // Items are appended rather than replaced, so a reload depends on IndexRefreshListener
            // having cleared both lists first.
            activity.bannerItems.addAll(ads);
            List<ServeCategory> categories = ServeCategory.parseServeList(bean.getJsonStr());
            activity.itemList.addAll(categories);
            activity.adapter.notifyDataSetChanged();


            if (activity.bannerItems.size() == 0 || activity.bannerItems == null) {

            } else {
                // Reloads reuse the header already in the list and only reset the pager below.
                if (!activity.headerAdded) {
                    activity.listView.addHeaderView(activity.headerView);
                    activity.headerAdded = true;
                }
                activity.bannerPager.setAdapter(new AdBannerAdapter(activity, activity.bannerItems));
                activity.indicatorView.setPages(activity.bannerItems.size(), 20);
                // With 4 ads the pager opens at page 40, which BannerPageListener maps to 40 % 4 =
                // 0, the first ad.
                activity.bannerPager.setCurrentItem(activity.bannerItems.size() * 10);
                activity.bannerPager.setOffscreenPageLimit(2);
                // A single ad is shown without auto-scroll.
                if (activity.bannerItems.size() > 1)
                    activity.bannerPager.startAutoScroll();
            }
        }
    }

    @Override
    public void onOtherStatus(SmjsHttpBean bean) {

    }

    @Override
    public void onFinish() {
        // Clearing refreshing lets the next pull-to-refresh through, and the two stop calls end
        // the list's header and footer loading states.
        activity.refreshing = false;
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
    }
}
