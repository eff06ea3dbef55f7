/*
 * Pans the sign location map back to the stored sign point when the locate button is tapped.
 */
package com.briteren.curato.fragment.sign.old;

import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;

/*
 * Description: map定位回到初始位置
 *
 */
class MapLocateClickListener implements View.OnClickListener {

    private final MapDetailFragment mapFragment;

    MapLocateClickListener(MapDetailFragment mapDetailFragment) {
        this.mapFragment = mapDetailFragment;
    }

    @Override
    public void onClick(View view) {
        // 回到签到地点
        LatLng latLng = new LatLng(mapFragment.latitude, mapFragment.longitude);
        // The current zoom is read before panning and set again afterwards, so the user's zoom is
        // kept (for example 15 stays 15 instead of going back to 18). The pan animates over 500
        // ms.
        float zoom = mapFragment.aMap.getCameraPosition().zoom;
        mapFragment.aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng), 500, null);
        mapFragment.aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
    }
}
