/*
 * On a debounced search tap, reads the trimmed keyword. It either warns the user (empty keyword,
 * or city not yet located) or records the keyword in history and starts a POI search in that city.
 */
package com.qualarel.smjs.client.demand;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.qualarel.smjs.client.utils.ToastUtil;
import com.qualarel.smjs.client.views.DebouncedClickListener;

class SearchClickListener extends DebouncedClickListener {
    final SearchAddressActivity activity;

    SearchClickListener(SearchAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.keyword = activity.searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(activity.keyword)) {
            ToastUtil.show(activity, "请输入你想获得服务的位置", Toast.LENGTH_LONG);
        } else if(TextUtils.isEmpty(activity.city)){
            ToastUtil.show(activity, "请等待定位成功", Toast.LENGTH_LONG);
        } else {
            activity.showLoading();
            activity.addHistory(activity.keyword);
            // Only the first page, with up to 50 results, is requested.
            activity.poiSearch.searchInCity(new PoiCitySearchOption().city(activity.city).
                    keyword(activity.keyword).pageCapacity(50).pageNum(0));
        }
    }
}
