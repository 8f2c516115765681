/*
 * Stand-in for the Baidu location SDK (not served). The device position is a setting: a test or
 * the start command calls setPosition. While started, the client hands a fix of that position to
 * its listeners on the main thread at once, then every scan span and whenever the position is set
 * again; its city is the city of the nearest place in stubs/places.txt. With no position set there
 * is no fix.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static volatile double[] position;
    private static final CopyOnWriteArrayList<LocationClient> STARTED = new CopyOnWriteArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            double[] at = position;
            // With no position set no listener is called, while the Baidu client still reports a
            // fix whose getLocType holds an error code.
            if (at != null) {
                String city = null;
                if (option.needAddress) {
                    List<PoiInfo> near = Places.nearest(at[0], at[1], Double.MAX_VALUE, 1);
                    city = near.isEmpty() ? null : near.get(0).city;
                }
                BDLocation location = new BDLocation(at[0], at[1], city);
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * The context is ignored; the Baidu client needs it to bind its location service.
     */
    public LocationClient(Context context) {
    }

    /** Sets the device position that every client reports from now on. */
    public static void setPosition(double latitude, double longitude) {
        position = new double[]{latitude, longitude};
        for (LocationClient client : STARTED) {
            client.handler.removeCallbacks(client.scan);
            client.handler.post(client.scan);
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        STARTED.addIfAbsent(this);
        handler.removeCallbacks(scan);
        handler.post(scan);
    }

    public void stop() {
        started = false;
        STARTED.remove(this);
        handler.removeCallbacks(scan);
    }
}
