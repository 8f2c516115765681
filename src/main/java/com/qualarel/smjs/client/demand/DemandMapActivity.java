/*
 * Lets the user pick an address by panning a map. A marker stays on the map centre while the map
 * moves. When the movement ends, the centre is reverse-geocoded and the addresses of nearby POIs
 * fill the list. Location updates from the shared BaiDuMapLocationManage go to
 * MapLocationListener. The locate button and list taps go to RecenterClickListener and
 * AddressItemClickListener, which use package-private fields such as centerLatLng, locatedLatLng
 * and addressList. initListeners depends on the map, geocoder and location manager created in
 * initData, and onDestroy releases them.
 */
package com.qualarel.smjs.client.demand;

import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.utils.BaiDuMapLocationManage;
import com.qualarel.smjs.client.views.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

public class DemandMapActivity extends BaseActivity {
	
	private MapView mapView;
	private ListView poiListView;
	private ImageView locateButton;
	
	ArrayAdapter<String> addressAdapter;
	List<String> addressList;
	
	BaiduMap baiduMap;
	private BaiDuMapLocationManage locationManager;
	GeoCoder geoCoder;
	private Marker centerMarker; // 中心点标志
	private MapLocationListener locationListener;
	
	LatLng locatedLatLng;
	LatLng centerLatLng; // 实时显示的地图中心点位置
	boolean firstLocate;
	
	@Override
	public void initLayout() {
		
		setContentView(R.layout.activity_demand_map);
		CommonTitleBar.addPlainTitle(this, "选择地址");
		
		mapView = (MapView) findViewById(R.id.demand_map);
		poiListView = (ListView) findViewById(R.id.lvPoiList);
		locateButton = (ImageView) findViewById(R.id.ibMLLocate);
	}

	@Override
	public void initData() {
		
		// 地址列表
		addressList = new ArrayList<>();
		// The adapter is backed by addressList itself, so the geocoder listener edits that list in
		// place and then calls notifyDataSetChanged.
		addressAdapter = new ArrayAdapter<>(this, R.layout.item_map_locate_address, addressList);
		poiListView.setAdapter(addressAdapter);
		
		baiduMap = mapView.getMap();
		// The cast keeps the Marker itself, so moveMarker can reposition this one overlay instead
		// of adding new ones.
		centerMarker = (Marker) baiduMap.addOverlay(new MarkerOptions()
				.position(baiduMap.getMapStatus().target)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.demand_marker)));
		// A shared singleton; the start here is paired with removeListener and stopLocation in
		// onDestroy.
		locationManager = BaiDuMapLocationManage.getInstance();
		locationManager.startLocation();
		
		// 逆地址编码
		geoCoder = GeoCoder.newInstance();
		
		// 设置固定级别
		baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(16));
	}

	@Override
	public void initListeners() {
		
		locationListener = new MapLocationListener(this);
		locationManager.addListener(locationListener);
		
		baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			
			@Override
			public void onMapStatusChangeStart(MapStatus status) {
				// All three phases update centerLatLng and the marker so it tracks the drag; only
				// the finish phase geocodes, once per gesture rather than per frame.
				centerLatLng = status.target;
				moveMarker(centerLatLng);
			}
			
			@Override
			public void onMapStatusChangeFinish(MapStatus status) {
				centerLatLng = status.target;
				moveMarker(centerLatLng);
				geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(centerLatLng));
			}

			@Override
			public void onMapStatusChange(MapStatus status) {
				centerLatLng = status.target;
				moveMarker(centerLatLng);
			}
		});
		
		geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {}
			
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				// On an error, a null result or an empty POI list, the previously shown addresses
				// stay.
				if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
					List<PoiInfo> dataList = result.getPoiList();
					if (dataList != null) {
						if (dataList.size() > 0) {
							addressList.clear();
							for (PoiInfo info : dataList) {
								// POIs with blank addresses are skipped, so the list can end up
								// empty even when POIs were returned; trim requires a non-null
								// address.
								if (!TextUtils.isEmpty(info.address.trim())) {
									addressList.add(info.address);
								}
							}
							addressAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		});
		
		locateButton.setOnClickListener(new RecenterClickListener(this));
		poiListView.setOnItemClickListener(new AddressItemClickListener(this));
	}
	
	/**
	 * The marker made in initData follows the centre.
	 */
	private void moveMarker(LatLng latLng) {
		if (centerMarker != null) {
			centerMarker.setPosition(latLng);
		}
	}
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The listener is removed before stopLocation, so the shared manager keeps no reference to
		// this screen; geoCoder.destroy and mapView.onDestroy release the SDK objects made in
		// initData.
		locationManager.removeListener(locationListener);
		locationManager.stopLocation();
		geoCoder.destroy();
		mapView.onDestroy();
	}
}
