/*
 * Handles the choice in an image-source dialog. Item 0 opens the camera through the container.
 * Item 1 prepares a gallery intent carrying any current images, then calls the outer listener's
 * onAddRequested with 100. Other items are ignored.
 */
package com.briteren.curato.view;

import android.content.DialogInterface;
import android.content.Intent;

import com.lzy.imagepicker.ui.ImageGridActivity;

class ImagesDialogListener implements DialogInterface.OnClickListener {
  final ImagesListContainer container;

  ImagesDialogListener(ImagesListContainer container) {
    this.container = container;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    switch (which) {
      case 0:
        //拍照
        container.openCamera();
        break;
      case 1:
        //相册
        container.goGalleryIntent = new Intent(container.context, ImageGridActivity.class);
        if (container.imageItems != null)
          container.goGalleryIntent.putExtra("IMAGES", container.imageItems);
        if (container.outClickListener != null)
          container.outClickListener.onAddRequested(100);
        break;
      default:
        break;
    }
  }
}
