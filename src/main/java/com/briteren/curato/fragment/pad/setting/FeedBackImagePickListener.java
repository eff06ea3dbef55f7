/*
 * Connects the image container's add request to the fragment. It starts the container's gallery
 * intent for a result and passes the request code through unchanged, so the returned image can be
 * matched in onActivityResult.
 */
package com.briteren.curato.fragment.pad.setting;

import com.briteren.curato.view.ImagesListContainer;

class FeedBackImagePickListener implements ImagesListContainer.OnAddClickListener {
    final FeedBeckFragment fragment;

    FeedBackImagePickListener(FeedBeckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddRequested(int requestCode) {
        this.fragment.startActivityForResult(this.fragment.imagesContainer.getGoGalleryIntent(), requestCode);
    }
}
