// Stand-in for AMap's MarkerOptions: position, icon and anchor of a marker to add (not kept, as
// nothing is drawn).
package com.amap.api.maps.model;

public final class MarkerOptions {

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }
}
