/*
 * Picasso target for the home background. On success or failure it keeps a bitmap in the
 * controller's shareBitmap and shows the same image on the background view.
 */
package com.briteren.curato.controller.home;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.briteren.curato.utils.BitmapUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class HomePagerPicassoTarget implements Target {
    final HomePagerController controller;

    HomePagerPicassoTarget(HomePagerController controller) {
        this.controller = controller;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        controller.shareBitmap = bitmap;
        controller.backgroundImage.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
        // On failure the given drawable is converted to a bitmap, so shareBitmap is still filled.
        controller.shareBitmap = BitmapUtils.drawableToBitmap(drawable);
        controller.backgroundImage.setImageDrawable(drawable);
    }

    /**
     * Nothing is shown while loading, so the background keeps its current image.
     */
    @Override
    public void onPrepareLoad(Drawable drawable) {

    }
}
