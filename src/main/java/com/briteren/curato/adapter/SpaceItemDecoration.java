/*
 * Item decoration that gives every item the same offset on its left, right and bottom, leaving the
 * top as the superclass sets it.
 */
package com.briteren.curato.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 描述：设置RecyclerView条目间距的'Decoration'
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Offset in pixels applied to each of those sides.
     */
    int space;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.bottom = space;
        }
    }

    public SpaceItemDecoration(int space) {
        this.space = space;
    }
}
