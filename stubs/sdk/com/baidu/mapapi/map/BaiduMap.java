/*
 * Stand-in for the Baidu map SDK (not served): the state of a MapView. A status change asked for
 * with animateMapStatus is applied on the main thread after the call returns and reported to the
 * listener as start, change and finish. The map starts centred on Beijing at zoom 12. Overlays
 * (markers) are kept in a list; a released map drops its listener and pending changes.
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    private OnMapStatusChangeListener listener;
    private final List<Overlay> overlays = new ArrayList<>();

    BaiduMap() {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /** What is drawn on the map, for a test to look at. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.build();
        overlays.add(overlay);
        return overlay;
    }

    void release() {
        listener = null;
        overlays.clear();
        handler.removeCallbacksAndMessages(null);
    }

    public void animateMapStatus(final MapStatusUpdate update) {
        // The change lands in one step with a single onMapStatusChange, while the Baidu map
        // animates it and may report several changes along the way.
        handler.post(new Runnable() {
            @Override
            public void run() {
                MapStatus from = status;
                status = new MapStatus(update.target != null ? update.target : from.target,
                        update.zoom != null ? update.zoom : from.zoom);
                if (listener != null) {
                    listener.onMapStatusChangeStart(from);
                    listener.onMapStatusChange(status);
                    listener.onMapStatusChangeFinish(status);
                }
            }
        });
    }
}
