/*
 * Wraps one Baidu LocationClient built from the application context. It is configured for
 * high-accuracy bd09ll fixes with address, POI, description and direction, and requests a fix
 * every 2000 ms. Each received non-null location goes to every registered LocationListener in list
 * order. Callers get the lazily created singleton, add listeners, then start and stop the client.
 * Listeners stay in the static list until removeListener takes them out.
 */
package com.qualarel.smjs.client.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.qualarel.smjs.client.ClientApplication;

import java.util.ArrayList;

/**
 *  百度地图管理类
 */
public class BaiDuMapLocationManage {

    private LocationClient locationClient = null;
    private BDLocationListener locationListener = new MyLocationListener();
    private static BaiDuMapLocationManage instance = null;
    /**
     * Static: a screen removes its listener with removeListener when it closes.
     */
    private static ArrayList<LocationListener> listeners = new ArrayList<>();

    /**
     * Registers the single internal listener, so fixes reach the listener list only through
     * MyLocationListener.
     */
    private BaiDuMapLocationManage() {
        locationClient = new LocationClient(ClientApplication.getInstance().getApplicationContext());
        configureLocationOption();
        locationClient.registerLocationListener(locationListener);
    }

    public static BaiDuMapLocationManage getInstance(){
        if (instance == null)
            instance = new BaiDuMapLocationManage();
        return instance;
    }

    /**
     * Checks isStarted so that repeated calls do not stop the client twice.
     */
    public void stopLocation(){
        if (locationClient != null &&locationClient.isStarted()){
            locationClient.stop();
        }
    }

    /**
     * Checks isStarted so that repeated calls do not start the client twice.
     */
    public void startLocation(){
        if (locationClient != null && !locationClient.isStarted()){
            locationClient.start();
        }
    }

    private void configureLocationOption(){
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        // While the client is started, listeners therefore receive a fix roughly every two
        // seconds.
        option.setScanSpan(2000);//设置发起定位请求的间隔，单位ms
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);//gps有效时输出GPS结果
        option.setIsNeedLocationDescribe(true);//需要位置语义化结果
        option.setIsNeedLocationPoiList(true);//需要POI结果
        option.setIgnoreKillProcess(false);//stop时杀死定位进程
        option.SetIgnoreCacheException(false);//收集CRASH信息
        option.setEnableSimulateGps(false);//过滤GPS仿真结果
        option.setNeedDeviceDirect(true);//需要设备方向结果
        locationClient.setLocOption(option);
    }

    /**
     * Null listeners and listeners already in the list are ignored, so each listener is called
     * once per fix.
     */
    public void addListener(LocationListener locationListener){
        if(listeners != null && locationListener != null && !listeners.contains(locationListener)){
            listeners.add(locationListener);
        }
    }

    /**
     * Removing a listener that is not in the list changes nothing.
     */
    public void removeListener(LocationListener locationListener){
        listeners.remove(locationListener);
    }

    private class MyLocationListener implements BDLocationListener{
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (listeners != null){
                // The loop reads size on each pass, so a listener appended during the loop is also
                // called for the current fix.
                for(int i = 0; i < listeners.size(); i++){
                    if(location!=null){
                        listeners.get(i).onLocation(location);
                    }
                }
            }
        }

    }
}
