/*
 * Debounced banner click that opens CommonWebViewServer with the title and link of the ad under
 * the clicked page.
 */
package com.qualarel.smjs.client.index.home;

import android.content.Intent;
import android.view.View;

import com.qualarel.smjs.client.base.CommonWebViewServer;
import com.qualarel.smjs.client.views.DebouncedClickListener;

class BannerClickListener extends DebouncedClickListener {
    final AdBannerAdapter adapter;
    final int position;

    BannerClickListener(AdBannerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSingleClick(View view) {
        Intent intent = new Intent();
        // Lists are non-empty here because the adapter only attaches this listener after filling
        // them. The modulo maps the endless pager position back to an ad index.
        intent.putExtra("title", adapter.titles.get(position % adapter.titles.size()));
        intent.putExtra("url", adapter.linkUrls.get(position
                % adapter.linkUrls.size()));
        intent.setClass(adapter.context, CommonWebViewServer.class);
        adapter.context.startActivity(intent);
    }
}
