/*
 * Glide listener for the single avatar view: on success or failure it turns a drawable into a
 * bitmap and stores it both as the fragment's currentBitmap and as the view's tag.
 */
package com.briteren.curato.fragment;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.github.chrisbanes.photoview.PhotoView;
import com.briteren.curato.utils.BitmapUtils;

class BigHeadLoadListener implements RequestListener<String, GlideDrawable> {
    
    final BigHeadIconFragment fragment;
    final PhotoView photoView;
    
    BigHeadLoadListener(BigHeadIconFragment fragment, PhotoView photoView) {
        this.fragment = fragment;
        this.photoView = photoView;
    }
    
    @Override
    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
        // On failure the bitmap comes from whatever drawable the view holds at that moment, not
        // from the failed image.
        fragment.currentBitmap = BitmapUtils.drawableToBitmap(photoView.getDrawable());
        photoView.setTag(fragment.currentBitmap);
        // Returning false leaves Glide to run its normal failure handling, so the error drawable
        // is still applied.
        return false;
    }
    
    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                     boolean isFromMemoryCache, boolean isFirstResource) {
        // The bitmap is made from the loaded resource itself.
        fragment.currentBitmap = BitmapUtils.drawableToBitmap(resource);
        photoView.setTag(fragment.currentBitmap);
        // Returning false lets Glide still put the resource into the view.
        return false;
    }
}
