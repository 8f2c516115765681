/*
 * Holds one place found by an address search: its address line, its city and its coordinates. The
 * result list shows these, and the chosen one is returned to the caller.
 */
package com.qualarel.smjs.client.demand.model;

import com.baidu.mapapi.model.LatLng;

public class SearchResultItem {

    private String address;

    private String city;

    private LatLng latLng;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
