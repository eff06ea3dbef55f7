/*
 * Passes an image-add request from ImagesListContainer to NewDailyFragment.
 */
package com.briteren.curato.fragment.report;

import com.briteren.curato.view.ImagesListContainer;

class DailyGalleryListener implements ImagesListContainer.OnAddClickListener {
    final NewDailyFragment fragment;

    DailyGalleryListener(NewDailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddRequested(int requestCode) {
        // Starts the container's gallery intent for a result with the same requestCode, so the
        // result comes back to the fragment under that code.
        fragment.startActivityForResult(fragment.imagesContainer.getGoGalleryIntent(), requestCode);
    }
}
