/*
 * Supplies bitmaps to the Unicorn image loader interface by loading them with Glide and reporting
 * through an ImageLoadTarget; the synchronous variant always returns null.
 */
package com.briteren.curato.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public class GlideImageLoader implements UnicornImageLoader {

    private Context context;

    public GlideImageLoader(Context context) {
        // Keeps only the application context, so Glide requests are tied to the application's
        // lifecycle rather than to a caller's Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        // Non-positive sizes become Integer.MIN_VALUE, the value of Glide's Target.SIZE_ORIGINAL,
        // so the image loads at its own dimensions.
        if (width <= 0 || height <= 0) {
            width = Integer.MIN_VALUE;
            height = Integer.MIN_VALUE;
        }
        Glide.with(context).load(uri).asBitmap().into(new ImageLoadTarget(this, width, height, listener));
    }

    @Nullable
    @Override
    public Bitmap loadImageSync(String s, int width, int height) {
        return null;
    }
}
