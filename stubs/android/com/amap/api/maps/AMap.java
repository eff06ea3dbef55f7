// Stand-in for AMap's AMap controller: camera moves are recorded; markers and styles are accepted
// and not kept, as nothing is drawn (the MapView shows a plain placeholder).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

public class AMap {

    /** Told when an animated camera move has ended. */
    public interface CancelableCallback {
        void onFinish();
    }

    private CameraPosition cameraPosition;
    private final UiSettings uiSettings = new UiSettings();

    AMap(CameraPosition initial) {
        cameraPosition = initial != null ? initial : new CameraPosition(new LatLng(0, 0), 10, 0, 0);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.applyTo(cameraPosition);
    }

    /** There is no animation here: the move is applied at once and the callback told it finished. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker();
    }

    public void clear() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setCustomMapStylePath(String path) {
    }

    public void setMapCustomEnable(boolean enabled) {
    }
}
