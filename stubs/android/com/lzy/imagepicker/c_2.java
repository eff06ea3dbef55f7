// Stand-in for lzy ImagePicker's ImagePicker singleton (obfuscated as com.lzy.imagepicker.c_2): the shared picker
// configuration, with the app's one-letter setters.
package com.lzy.imagepicker;

import com.lzy.imagepicker.b.a_2;
import com.lzy.imagepicker.view.CropImageView;

public class c_2 extends ImagePicker {
    private static c_2 instance;

    /** The shared picker. */
    public static synchronized c_2 a() {
        if (instance == null) instance = new c_2();
        return instance;
    }

    /** Sets the image loader used for thumbnails. */
    public void a(a_2 loader) {
        imageLoader = loader;
    }

    /** Multi selection (true) or a single pick. */
    public void a(boolean multi) {
        multiMode = multi;
    }

    /** Crop a single picked image before returning it. */
    public void b(boolean crop) {
        this.crop = crop;
    }

    /** Save the crop as the full rectangle even with a circular frame (the crop here is always a rectangle). */
    public void c(boolean save) {
    }

    /** Offer a camera button in the grid. */
    public void d(boolean show) {
        showCamera = show;
    }

    /** The crop frame style (no crop frame is shown here). */
    public void a(CropImageView.c cropStyle) {
    }

    /** The most images that can be selected in multi mode. */
    public void a(int limit) {
        selectLimit = limit;
    }

    /** Width of the saved crop, in pixels. */
    public void b(int width) {
        outPutX = width;
    }

    /** Height of the saved crop, in pixels. */
    public void c(int height) {
        outPutY = height;
    }

    /** Width of the crop frame, in pixels (no crop frame is shown here). */
    public void d(int width) {
    }

    /** Height of the crop frame, in pixels (no crop frame is shown here). */
    public void e(int height) {
    }
}
