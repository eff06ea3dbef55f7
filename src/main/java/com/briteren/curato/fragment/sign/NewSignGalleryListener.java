/*
 * When the image container asks to add a picture, starts the container's gallery intent from the
 * detail fragment and waits for a result.
 */
package com.briteren.curato.fragment.sign;

import com.briteren.curato.view.ImagesListContainer;

class NewSignGalleryListener implements ImagesListContainer.OnAddClickListener {

    final NewSignDetailFragment f;

    NewSignGalleryListener(NewSignDetailFragment fragment) {
        f = fragment;
    }

    @Override
    public void onAddRequested(int requestCode) {
        // The container's request code is passed through unchanged, so the result reaches this
        // fragment's onActivityResult with that same code.
        f.startActivityForResult(
                f.imagesContainer.getGoGalleryIntent(), requestCode);
    }
}
