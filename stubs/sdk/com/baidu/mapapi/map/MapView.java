/* Stand-in for the Baidu map SDK (not served): a plain view holding a map whose status moves as the code asks; it draws no tiles. onDestroy releases the map. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap();

    /**
     * Needs no SDKInitializer.initialize first; the Baidu view fails without it.
     */
    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onDestroy() {
        map.release();
    }
}
