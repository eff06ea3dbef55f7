/*
 * Connects the end text's click to the TagCloudView's tagClickListener.
 */
package com.briteren.curato.view;

import android.view.View;

/**
 * Tap on the end text of a TagCloudView: reported as position -1.
 */
class EndTextClickListener implements View.OnClickListener {
    final TagCloudView tagCloudView;

    EndTextClickListener(TagCloudView tagCloudView) {
        this.tagCloudView = tagCloudView;
    }

    @Override
    public void onClick(View v) {
        if (tagCloudView.tagClickListener != null) {
            // -1 cannot clash with a tag, since tag positions start at 0.
            tagCloudView.tagClickListener.onTagClick(-1);
        }
    }
}
