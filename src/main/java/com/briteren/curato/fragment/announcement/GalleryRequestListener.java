/*
 * When the image list asks to add a picture, this starts that list's own gallery intent for a
 * result. The request code it was given is passed through unchanged.
 */
package com.briteren.curato.fragment.announcement;

import com.briteren.curato.view.ImagesListContainer;

class GalleryRequestListener implements ImagesListContainer.OnAddClickListener {

    final CreateAndEditAnnouncementFragment fragment;

    GalleryRequestListener(CreateAndEditAnnouncementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddRequested(int code) {
        fragment.startActivityForResult(fragment.imagesContainer.getGoGalleryIntent(), code);
    }
}
