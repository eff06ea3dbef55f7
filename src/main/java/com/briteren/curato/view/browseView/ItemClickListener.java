/*
 * Turns a tap on trail title n into removeViewsFrom(n + 1), keeping the tapped level and every
 * level before it; tapping title 0 keeps only the first level.
 */
package com.briteren.curato.view.browseView;

import android.view.View;

import com.briteren.curato.view.browseView.selRecyclerView.OnTitleClickListener;

/**
 * Tap on a title of the browser's trail: goes back to that level by dropping the lists after it.
 */
class ItemClickListener implements OnTitleClickListener {
    final BrowseView view;

    ItemClickListener(BrowseView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(View v, int position) {
        view.removeViewsFrom(position + 1);
    }
}
