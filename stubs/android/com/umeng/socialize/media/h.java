// Stand-in for Umeng Share's image media (kept under the obfuscated name com.umeng.socialize.media.h
// that the app declares); UMImage is the one kind the app makes.
package com.umeng.socialize.media;

import android.graphics.Bitmap;

public abstract class h {
    private final Bitmap bitmap;

    protected h(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap asBitmap() {
        return bitmap;
    }
}
