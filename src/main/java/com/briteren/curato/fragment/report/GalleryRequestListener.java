/*
 * Forwards an add-image tap from the images container to the report detail fragment, which then
 * starts the gallery intent supplied by its images container.
 */
package com.briteren.curato.fragment.report;

import com.briteren.curato.view.ImagesListContainer;

class GalleryRequestListener implements ImagesListContainer.OnAddClickListener {
    final ReportDetailFragment fragment;

    GalleryRequestListener(ReportDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddRequested(int spareCount) {
        // The spare slot count is passed as the request code, so the fragment's activity-result
        // handling receives that same number back.
        fragment.startActivityForResult(fragment.imagesContainer.getGoGalleryIntent(), spareCount);
    }
}
