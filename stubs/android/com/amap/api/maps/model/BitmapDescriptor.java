// Stand-in for AMap's BitmapDescriptor: the icon of a marker (nothing is drawn, so no picture is kept).
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
