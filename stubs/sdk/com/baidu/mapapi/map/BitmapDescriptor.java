/* Stand-in for the Baidu map SDK (not served): an icon for a marker, by drawable resource. */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
