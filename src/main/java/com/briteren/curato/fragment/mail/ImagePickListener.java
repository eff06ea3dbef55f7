/*
 * Answers the image container's add request by starting its gallery intent for a result, reusing
 * the request code that the container supplied.
 */
package com.briteren.curato.fragment.mail;

import com.briteren.curato.view.ImagesListContainer;

class ImagePickListener implements ImagesListContainer.OnAddClickListener {
    final CreateMailFragment fragment;

    ImagePickListener(CreateMailFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onAddRequested(int requestCode) {
        fragment.startActivityForResult(fragment.imagesContainer.getGoGalleryIntent(), requestCode);
    }
}
