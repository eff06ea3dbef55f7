// Stand-in for PhotoView's photo-tap listener: told where a tap landed on the image.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /** x and y are the tap position as fractions (0..1) of the shown image's width and height. */
    void onPhotoTap(ImageView view, float x, float y);
}
