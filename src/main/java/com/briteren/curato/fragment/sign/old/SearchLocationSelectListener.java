/*
 * Handles a tap on a nearby result below the map. The location becomes the fragment's
 * selectedLocation, which the confirm button posts and the locate button returns to, and the map
 * is redrawn around it.
 */
package com.briteren.curato.fragment.sign.old;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.briteren.curato.adapter.sign.location.LocationAdapter;
import com.briteren.curato.bean.sign.LocationBean;

/*
 * Description: 搜索地点-选中地址
 *
 */
class SearchLocationSelectListener implements LocationAdapter.OnLocationClickListener {

    private final SearchPlaceFragment searchFragment;

    SearchLocationSelectListener(SearchPlaceFragment searchPlaceFragment) {
        this.searchFragment = searchPlaceFragment;
    }

    @Override
    public void onLocationSelected(LocationBean location) {
        searchFragment.selectedLocation = location;
        // clear removes every marker, including the center marker initAMap placed, so only the new
        // marker remains.
        searchFragment.aMap.clear();
        LatLng curPos = new LatLng(location.latitude,location.longitude);
        searchFragment.addLocationMarker(location.latitude,location.longitude);
        // This is the same camera as the initial one: zoom 18, tilt 30, bearing 0.
        searchFragment.aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(curPos, 18, 30, 0)));
    }
}
