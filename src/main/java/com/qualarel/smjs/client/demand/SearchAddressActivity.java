/*
 * Address search screen that DemandActivity opens for a result. The package's listener classes
 * share the package-private fields keyword, city, poiSearch, the result list and the history
 * adapter. PoiSearch results become SearchResultItem entries. The list area switches between those
 * results and a keyword history stored as one comma-joined string in SharedPreferences, newest
 * first. Picking on the map goes through a 1001 request, and its result is passed straight back to
 * the caller.
 */
package com.qualarel.smjs.client.demand;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.demand.adapter.HistoryAdapter;
import com.qualarel.smjs.client.demand.adapter.SearchAddressAdapter;
import com.qualarel.smjs.client.demand.model.SearchResultItem;
import com.qualarel.smjs.client.utils.BaiDuMapLocationManage;
import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.views.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressActivity extends BaseActivity {

	private ImageView backButton; // 返回键
	private ListView resultListView; // 搜索结果列表
	
	private LoadingDialog loadingDialog;
	PoiSearch poiSearch;
	
	EditText searchEdit; // 搜索输入框
	String keyword;
	private TextView searchButton; // 搜索按钮
	private TextView mapPickView; // 地图选点
	
	List<SearchResultItem> searchResults;
	SearchAddressAdapter resultAdapter;
	
	private ListView historyListView; // 历史记录列表
	private LinearLayout noResultLayout; // 暂无搜索结果或历史
	private TextView historyTitleView;
	private TextView clearHistoryView; // 清空历史按钮
	HistoryAdapter historyAdapter; // 历史记录适配器
	
	private BaiDuMapLocationManage locationManager; // 定位
	private LocationCityListener cityListener;
	String city;

	@Override
	public void initLayout() {

		setContentView(R.layout.activity_search_address);

		backButton = (ImageView) findViewById(R.id.demand_search_back);
		searchEdit = (EditText) findViewById(R.id.demand_search_edittext);
		searchButton = (TextView) findViewById(R.id.demand_search_address);
		mapPickView = (TextView) findViewById(R.id.demand_search_map);
		resultListView = (ListView) findViewById(R.id.demand_search_listview);

		historyListView = (ListView) findViewById(R.id.demand_histroy_listview);
		noResultLayout = (LinearLayout) findViewById(R.id.demand_search_no_result);
		historyTitleView = (TextView) findViewById(R.id.demand_search_history);
		
		// The footer is added here, before showHistory in initData sets the adapter, which older
		// ListView versions require.
		View itemView = LayoutInflater.from(this).inflate(R.layout.footer_clear_history, null);
		clearHistoryView = (TextView) itemView.findViewById(R.id.goods_search_history_clear);
		
		historyListView.addFooterView(itemView);
	}

	@Override
	public void initData() {
		
		searchResults = new ArrayList<>();
		resultAdapter = new SearchAddressAdapter(this, searchResults);
		resultListView.setAdapter(resultAdapter);
		
		showHistory();
		
		locationManager = BaiDuMapLocationManage.getInstance();
		locationManager.startLocation();

		poiSearch = PoiSearch.newInstance();
	}

	@Override
	public void initListeners() {
		
		backButton.setOnClickListener(new BackClickListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this, searchEdit, 7));
		searchButton.setOnClickListener(new SearchClickListener(this));
		mapPickView.setOnClickListener(new MapPickClickListener(this));
		
		poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {

			@Override
			public void onGetPoiResult(PoiResult result) {

				// The results view is cleared and shown first, so a failed or empty search shows
				// the no-result message instead of stale entries.
				dismissLoading();
				searchResults.clear();
				resultAdapter.notifyDataSetChanged();
				showResults();
				
				// Only NO_ERROR fills the list; RESULT_NOT_FOUND and other errors leave it empty.
				if (result != null
						&& result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
					if (result.error == SearchResult.ERRORNO.NO_ERROR) {
						List<PoiInfo> list = result.getAllPoi();

						if (list != null) {
							for (PoiInfo info : list) {

								LogUtil.error("jdoe", "location:" + info.location);
								LogUtil.error("jdoe",
										"address:" + info.address + info.name);

								SearchResultItem item = new SearchResultItem();
								// PoiInfo.name is stored as the item's address and PoiInfo.address
								// as its city.
								item.setAddress(info.name);
								item.setCity(info.address);
								item.setLatLng(info.location);
								searchResults.add(item);
							}
							resultAdapter.notifyDataSetChanged();
							showResults();
						}
					}
				}
			}

			@Override
			public void onGetPoiDetailResult(PoiDetailResult result) {
			}

			@Override
			public void onGetPoiIndoorResult(PoiIndoorResult result) {
			}
		});
		
		cityListener = new LocationCityListener(this);
		locationManager.addListener(cityListener);
		resultListView.setOnItemClickListener(new AddressResultClickListener(this));
		historyListView.setOnItemClickListener(new HistoryItemClickListener(this));
		clearHistoryView.setOnClickListener(new ClearClickListener(this));
	}
	
	/**
	 * An address picked on the map is handed on to the caller as a search result is.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Matches startLocation in initData and addListener in initListeners; poiSearch is
		// released here.
		super.onDestroy();
		locationManager.removeListener(cityListener);
		locationManager.stopLocation();
		poiSearch.destroy();
	}

	/**
	 * Each call creates a new dialog and replaces the reference, so dismissLoading closes only the
	 * latest one.
	 */
	final void showLoading() {
		loadingDialog = new LoadingDialog(this, "搜索中");
		loadingDialog.show();
	}
	
	final void dismissLoading() {
		// Null until the first search starts.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
	final void showResults() {
		resultListView.setVisibility(View.VISIBLE);
		historyListView.setVisibility(View.GONE);
		updateResultVisibility();
	}
	
	final void showHistory() {
		// Reloads from SharedPreferences on each call, so it reflects any save since the history
		// was last shown.
		historyAdapter = new HistoryAdapter(this, loadHistory());
		historyListView.setAdapter(historyAdapter);
		resultListView.setVisibility(View.GONE);
		historyListView.setVisibility(View.VISIBLE);
		updateHistoryVisibility();
	}
	
	/**
	 * Results and history share noResultLayout and historyTitleView; the title text says which
	 * empty state is showing.
	 */
	private void updateResultVisibility() {
		
		if (searchResults.size() == 0) {
			noResultLayout.setVisibility(View.VISIBLE);
			historyTitleView.setText("暂无搜索结果");

		} else {
			noResultLayout.setVisibility(View.GONE);
		}
	}
	
	private void updateHistoryVisibility() {
		
		// The clear footer shows only when there is history to clear.
		if (historyAdapter.getItems().size() == 0) {
			noResultLayout.setVisibility(View.VISIBLE);
			clearHistoryView.setVisibility(View.GONE);
			historyTitleView.setText("暂无搜索历史");

		} else {
			noResultLayout.setVisibility(View.GONE);
			clearHistoryView.setVisibility(View.VISIBLE);
		}
	}
	
	// 保存历史记录
	final void addHistory(String text) {

		// The new keyword goes first and any equal older entry is dropped, e.g. "b,a" plus "b"
		// gives "b,a". At most 20 older entries follow, so up to 21 are stored. With nothing
		// stored, split yields one empty entry, so adding "x" saves "x,". A keyword that contains
		// a comma is later read back as several entries.
		String[] histories = readHistoryString().split(",");
		StringBuilder saveString = new StringBuilder().append(text);
		
		for (int i = 0; i < histories.length; i++) {
			if (i < 20 && !text.equals(histories[i])) {
				saveString.append(",").append(histories[i]);
			}
		}
		saveHistory(saveString.toString());
	}

	// 读取历史记录
	private List<String> loadHistory() {

		// Shows at most the first 20 stored entries and drops empty ones such as the trailing one
		// left by a first save.
		String[] historyStrings = readHistoryString().split(",");
		List<String> list = new ArrayList<>();
		
		for (int i = 0; i < historyStrings.length; i++) {
			if (i < 20 && !TextUtils.isEmpty(historyStrings[i])) {
				list.add(historyStrings[i]);
			}
		}
		return list;
	}

	final void saveHistory(String text) {

		SharedPreferences preferences = getSharedPreferences("base64", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		editor.putString("demandhistory", text);
		// commit writes before it returns, so a following showHistory reads the new value.
		editor.commit();
	}
	
	// 获取返回的历史记录字符串
	private String readHistoryString() {

		SharedPreferences preferences = getSharedPreferences("base64", MODE_PRIVATE);
		// An empty string when nothing has been saved yet, which loadHistory turns into an empty
		// list.
		return preferences.getString("demandhistory", "");
	}
}
