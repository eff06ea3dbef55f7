/*
 * Serves two kinds of taps, chosen by the constructor used. A listener built with a TagCloudView
 * reports its fixed index to that view's tagClickListener. A listener built with a TextShowAdapter
 * looks up the tapped name through the view's tag.
 */
package com.briteren.curato.view;

import android.view.View;
import android.view.ViewParent;

/**
 * Tap on a tag of a TagCloudView (reports the tag's index), or on a clickable name of a
 * TextShowView (reports the name, whose position is the tapped view's tag).
 */
class TagClickListener implements View.OnClickListener {

    private TagCloudView tagCloudView;
    private int index;
    private TextShowView.TextShowAdapter textShowAdapter;

    TagClickListener(TagCloudView tagCloudView, int index) {
        this.tagCloudView = tagCloudView;
        this.index = index;
    }

    TagClickListener(TextShowView.TextShowAdapter adapter) {
        this.textShowAdapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag-cloud mode always returns here, even when no listener is set, so the name lookup
        // below runs only in the adapter mode.
        if (tagCloudView != null) {
            if (tagCloudView.tagClickListener != null) {
                tagCloudView.tagClickListener.onTagClick(index);
            }
            return;
        }
        // The tapped view's tag must hold an Integer index into the adapter's beans.
        int position = (Integer) v.getTag();
        String name = textShowAdapter.beans.get(position).name;
        // The adapter belongs to the TextShowView the tapped name sits in.
        ViewParent parent = v.getParent();
        // The walk stops at the nearest enclosing TextShowView; when none is found, or it has no
        // listener, the tap does nothing.
        while (parent != null && !(parent instanceof TextShowView)) {
            parent = parent.getParent();
        }
        if (parent != null && ((TextShowView) parent).listener != null) {
            ((TextShowView) parent).listener.onTextSelected(name);
        }
    }
}
