/*
 * Closes the hosting screen by calling the fragment's closeActivity when the title bar's left
 * button on the sign location map is tapped.
 */
package com.briteren.curato.fragment.sign.old;

import android.view.View;

/*
 * Description: map地图返回点击事件
 *
 */
class MapBackClickListener implements View.OnClickListener {

    private final MapDetailFragment mapFragment;

    MapBackClickListener(MapDetailFragment mapDetailFragment) {
        this.mapFragment = mapDetailFragment;
    }

    @Override
    public void onClick(View view) {
        mapFragment.closeActivity();
    }
}
