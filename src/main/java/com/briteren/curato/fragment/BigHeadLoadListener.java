package com.briteren.curato.fragment;

import com.bumptech.glide.e.b.m;
import com.bumptech.glide.e.f;
import com.bumptech.glide.load.resource.b.b;
import com.github.chrisbanes.photoview.PhotoView;
import com.briteren.curato.utils.BitmapUtils;

/**
 * Single-avatar listener. On both outcomes it stores the shown image as a bitmap in the fragment
 * and in the view's tag.
 */
class BigHeadLoadListener implements f<String, b> {
    
    final BigHeadIconFragment fragment;
    final PhotoView photoView;
    
    BigHeadLoadListener(BigHeadIconFragment fragment, PhotoView photoView) {
        this.fragment = fragment;
        this.photoView = photoView;
    }
    
    @Override
    public boolean a(Exception e, String s, m<b> target, boolean isFirstResource) {
        fragment.currentBitmap = BitmapUtils.drawableToBitmap(photoView.getDrawable());
        photoView.setTag(fragment.currentBitmap);
        return false;
    }
    
    @Override
    public boolean a(b resource, String model, m<b> target,
                     boolean isFromMemoryCache, boolean isFirstResource) {
        // On success the loaded resource itself is converted.
        fragment.currentBitmap = BitmapUtils.drawableToBitmap(resource);
        photoView.setTag(fragment.currentBitmap);
        return false;
    }
}
