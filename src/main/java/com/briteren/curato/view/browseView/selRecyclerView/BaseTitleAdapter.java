/*
 * Holds the trail titles by reference, together with one click listener. Subclasses draw the rows
 * from titles and call notifyTitleClick, which does nothing while no listener is set.
 */
package com.briteren.curato.view.browseView.selRecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * Adapter over the titles of a trail. Subclasses build the rows and report taps through
 * notifyTitleClick.
 */
public abstract class BaseTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<SelectedItem> titles;
    private OnTitleClickListener itemClickListener;

    public BaseTitleAdapter(List<SelectedItem> titles) {
        this.titles = titles;
    }

    public void setItemClickListener(OnTitleClickListener listener) {
        itemClickListener = listener;
    }

    protected void notifyTitleClick(View view, int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null title list counts as empty, so the adapter works before any titles are given.
        return titles == null ? 0 : titles.size();
    }
}
