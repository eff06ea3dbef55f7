/*
 * Photo-tap listener: any tap on an image finishes the hosting activity, closing the viewer; the
 * tap position is ignored.
 */
package com.briteren.curato.fragment;

import android.widget.ImageView;

import com.github.chrisbanes.photoview.OnPhotoTapListener;

class TapFinishListener implements OnPhotoTapListener {
    
    final BigHeadIconFragment fragment;
    
    TapFinishListener(BigHeadIconFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        fragment.activity.finish();
    }
}
