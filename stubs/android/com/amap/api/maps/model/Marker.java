// Stand-in for AMap's Marker: a marker added to the map (nothing is drawn or kept).
package com.amap.api.maps.model;

public final class Marker {
}
