/*
 * Writes a bitmap into the device's image store and gives back the result string from MediaStore.
 */
package com.briteren.curato.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * 图片保存
 */
public class ImageUtils {

    /**
     * Saves the bitmap to the phone's gallery.
     *
     * @return the saved picture's uri, or null when it could not be saved
     */
    public static String saveImage(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The millisecond timestamp makes each saved title different.
        String title = "curato_" + System.currentTimeMillis();
        try {
            // insertImage itself returns null when the insert fails; a thrown exception is printed
            // and also turned into null.
            return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
