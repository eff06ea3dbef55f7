/*
 * Callback for trail taps, given the tapped view and the title's index in the adapter.
 */
package com.briteren.curato.view.browseView.selRecyclerView;

import android.view.View;

/**
 * Tap on a title of the trail; position is the title's index.
 */
public interface OnTitleClickListener {
    void onItemClick(View view, int position);
}
