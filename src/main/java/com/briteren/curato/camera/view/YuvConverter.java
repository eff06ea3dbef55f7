/*
 * Wraps the NV21 bytes in a YuvImage and compresses the whole frame to JPEG in memory; width and
 * height must match the size of the frame in the buffer.
 */
package com.briteren.curato.camera.view;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

/**
 * Turns a camera preview frame (NV21, the preview default) into JPEG bytes that BitmapFactory can
 * decode.
 */
public class YuvConverter {

    private YuvConverter() {
    }

    public static byte[] toImageBytes(byte[] nv21, int width, int height) {
        YuvImage image = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 90 is the JPEG quality on the 0–100 scale, and the crop rectangle is the full frame.
        image.compressToJpeg(new Rect(0, 0, width, height), 90, out);
        return out.toByteArray();
    }
}
