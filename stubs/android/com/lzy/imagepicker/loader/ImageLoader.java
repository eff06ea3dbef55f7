// Stand-in for lzy ImagePicker's ImageLoader: how the picker shows an
// image file in an ImageView; the app supplies a Glide-based one.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    /** Shows the image at path in imageView, at about width x height pixels. */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    /** Clears the loader's memory cache. */
    void clearMemoryCache();
}
