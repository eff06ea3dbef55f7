/*
 * Long-click counterpart of ItemClickListener: it reads the tagged position, runs the same
 * onItemClicked hook, then calls any OnItemLongClickListener with the view, the item and the
 * position.
 */
package com.briteren.curato.adapter;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
    final BaseRecyclerAdapter adapter;

    ItemLongClickListener(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        int position = ((Integer) view.getTag());
        adapter.onItemClicked(position);
        if (adapter.itemLongClickListener != null) {
            adapter.itemLongClickListener.onItemLongClick(view, adapter.data.get(position), position);
        }
        // Returning false leaves the long click unconsumed, so the view can still perform a normal
        // click when released.
        return false;
    }
}
