/*
 * Callback that receives each Baidu BDLocation result.
 */
package com.qualarel.smjs.client.utils;

import com.baidu.location.BDLocation;

/**
 * 定位结果回调，由BaiDuMapLocationManage分发
 */
public interface LocationListener {
    void onLocation(BDLocation location);
}
