/*
 * Passes an image-add request from ImagesListContainer to NewWeeklyFragment.
 */
package com.briteren.curato.fragment.report;

import com.briteren.curato.view.ImagesListContainer;

class WeeklyGalleryListener implements ImagesListContainer.OnAddClickListener {
    final NewWeeklyFragment fragment;

    WeeklyGalleryListener(NewWeeklyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddRequested(int requestCode) {
        // Launches the container's gallery intent for a result under the given requestCode, so
        // that fragment receives the pick with the same code.
        fragment.startActivityForResult(fragment.imagesContainer.getGoGalleryIntent(), requestCode);
    }
}
