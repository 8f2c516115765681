/*
 * Re-runs a past search when a history row is tapped. The keyword is put back into the search box,
 * and once the located city is known a city-wide POI search starts.
 */
package com.qualarel.smjs.client.demand;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.qualarel.smjs.client.utils.ToastUtil;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchAddressActivity activity;

    HistoryItemClickListener(SearchAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps at or past the number of history items are ignored.
        if (position < activity.historyAdapter.getItems().size()) {
            activity.keyword = activity.historyAdapter.getItems().get(position);
            activity.searchEdit.setText(activity.keyword);
            // Places the cursor after the last character.
            activity.searchEdit.setSelection(activity.keyword.length());
            if(TextUtils.isEmpty(activity.city)){
                ToastUtil.show(activity, "请等待定位成功", Toast.LENGTH_LONG);
            } else {
                activity.showLoading();
                // The keyword is recorded in the history again before searching. Only the first
                // page, with up to 50 results, is requested.
                activity.addHistory(activity.keyword);
                activity.poiSearch.searchInCity(new PoiCitySearchOption().city(activity.city).
                        keyword(activity.keyword).pageCapacity(50).pageNum(0));
            }
        }
    }
}
