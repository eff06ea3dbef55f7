/*
 * Keeps the holder rather than a fixed index and calls getAdapterPosition at tap time, so the
 * index passed to onTitleClick matches the current title list; TitleAdapter then filters out
 * NO_POSITION.
 */
package com.briteren.curato.view.browseView.selRecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Tap on one title of a TitleAdapter; the position is read when tapped.
 */
class TitleClickListener implements View.OnClickListener {
    final TitleAdapter adapter;
    final RecyclerView.ViewHolder holder;

    TitleClickListener(TitleAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.onTitleClick(v, holder.getAdapterPosition());
    }
}
