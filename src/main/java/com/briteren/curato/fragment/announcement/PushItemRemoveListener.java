/*
 * Handles the delete button on a recipient chip: it removes that position from the fragment's
 * pushList, notifies the shared adapter, and hides the recycler once the list is empty.
 */
package com.briteren.curato.fragment.announcement;

import android.view.View;

import com.briteren.curato.adapter.DeletableListAdapter;
import com.briteren.curato.utils.ClickThrottle;

class PushItemRemoveListener implements DeletableListAdapter.OnDeleteListener {
    final DeletableListAdapter adapter;
    final CreateAndEditAnnouncementFragment fragment;

    PushItemRemoveListener(CreateAndEditAnnouncementFragment fragment, DeletableListAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onDelete(int position) {
        // Taps that ClickThrottle reports within its 1500 window are dropped, so a double tap
        // cannot remove two chips.
        if(ClickThrottle.isFastClickWithin(1500)) return;

        fragment.pushList.remove(position);
        adapter.notifyItemRemoved(position);
        if (fragment.pushList.size() <= 0) {
            fragment.pushRecycler.setVisibility(View.GONE);
        }
    }
}
