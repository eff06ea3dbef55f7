// Stand-in for AMap's UiSettings: on-map control switches; there are no controls here.
package com.amap.api.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
