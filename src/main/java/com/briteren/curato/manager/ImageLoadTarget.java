/*
 * Receives the bitmap Glide decodes and passes success or failure on to the Unicorn listener. A
 * null listener drops the result silently.
 */
package com.briteren.curato.manager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.qiyukf.unicorn.api.ImageLoaderListener;

class ImageLoadTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {

    final GlideImageLoader loader;
    final ImageLoaderListener listener;

    /**
     * width and height go to SimpleTarget as the size Glide decodes to. GlideImageLoader passes
     * Integer.MIN_VALUE for both to request the original size.
     */
    ImageLoadTarget(GlideImageLoader loader, int width, int height, ImageLoaderListener listener) {
        super(width, height);
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
        if (listener != null) {
            listener.onLoadComplete(bitmap);
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        if (listener != null) {
            listener.onLoadFailed(e);
        }
    }

}
