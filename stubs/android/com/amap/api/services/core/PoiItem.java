// Stand-in for AMap search's PoiItem: one place found by a POI search (toString is its title). No
// search finds a place here, so none is ever made; it holds what the app reads of one.
package com.amap.api.services.core;

public class PoiItem {
    private LatLonPoint point;
    private String title;
    private String snippet;
    private String provinceName = "";
    private String adName = "";

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getAdName() {
        return adName;
    }

    @Override
    public String toString() {
        return title;
    }
}
