/*
 * Handles taps on location rows. It reads the row position from the view's tag, moves the
 * adapter's selection, refreshes the list, and passes the chosen location to the adapter's
 * listener if one is registered.
 */
package com.briteren.curato.adapter.sign.location;

import android.view.View;

import com.briteren.curato.bean.sign.LocationBean;

class LocationItemClickListener implements View.OnClickListener {

    final LocationAdapter adapter;

    LocationItemClickListener(LocationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set by LocationAdapter.bindItem, and is unboxed here.
        int position = (Integer) v.getTag();
        // Tapping the row that is already selected causes no refresh and no callback.
        if (position == adapter.selectedPosition) {
            return;
        }
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        // A listener is optional; without one, the selection still changes and the list redraws.
        if (adapter.listener != null) {
            adapter.listener.onLocationSelected(adapter.locations.get(position));
        }
    }
}
