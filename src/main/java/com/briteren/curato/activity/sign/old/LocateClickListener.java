/*
 * Click handler that recenters the MapDetailActivity map on its stored location, reading the
 * activity's package-private map and location fields. The camera uses zoom 18, tilt 30 and bearing
 * 0, the same view the activity opens with.
 */
package com.briteren.curato.activity.sign.old;

import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;

class LocateClickListener implements View.OnClickListener {
    private final MapDetailActivity activity;

    LocateClickListener(MapDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(activity.location, 18, 30, 0)));
    }
}
