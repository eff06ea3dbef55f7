/*
 * Click handler shared by rows bound through bindClickListener. It reads the position from the
 * view tag, runs the adapter's onItemClicked hook, then passes the view, the item at that index in
 * data and the position to any OnItemClickListener.
 */
package com.briteren.curato.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final         BaseRecyclerAdapter adapter;

    ItemClickListener(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int position = ((Integer) view.getTag());
        adapter.onItemClicked(position);
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(view, adapter.data.get(position), position);
        }
    }
}
