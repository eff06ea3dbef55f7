/*
 * Removes a staff chip when its delete icon is tapped, refreshes the whole list and notifies the
 * staff-change listener.
 */
package com.briteren.curato.adapter.employee2;

import android.view.View;

import com.briteren.curato.view.chips.model.ChipItem;

class StaffDeleteClickListener implements View.OnClickListener {
    final StaffSelectAdapter adapter;

    StaffDeleteClickListener(StaffSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The position is the tag set in bindItemHolder; after notifyDataSetChanged every row is
        // rebound, so the tags of later chips shift down by one.
        int position = (Integer) v.getTag();
        ChipItem item = adapter.items.get(position);
        adapter.items.remove(item);
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onStaffChanged();
        }
    }
}
