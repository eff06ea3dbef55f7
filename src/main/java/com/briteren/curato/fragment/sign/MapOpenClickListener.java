/*
 * Opens MapDetailActivity when its view is clicked, passing the detail fragment's longitude and
 * latitude as intent extras under the keys "longitude" and "latitude".
 */
package com.briteren.curato.fragment.sign;

import android.content.Intent;
import android.view.View;

import com.briteren.curato.activity.sign.old.MapDetailActivity;

class MapOpenClickListener implements View.OnClickListener {

    final NewSignDetailFragment f;

    MapOpenClickListener(NewSignDetailFragment fragment) {
        f = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(f.activity, MapDetailActivity.class);
        intent.putExtra("longitude", f.longitude);
        intent.putExtra("latitude", f.latitude);
        // The coordinates are read at click time, so any later change to the fragment's fields is
        // picked up.
        f.startActivity(intent);
    }

}
