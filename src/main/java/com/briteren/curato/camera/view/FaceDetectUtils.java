/*
 * Runs Android's built-in face detector on one bitmap, looking for at most one face, and reports
 * the result through FaceDetectCallback. Any exception thrown while building the detector or
 * searching is logged and swallowed, so in that case neither callback runs.
 */
package com.briteren.curato.camera.view;

import android.graphics.Bitmap;
import android.media.FaceDetector;

import com.briteren.curato.utils.LogUtils;

public class FaceDetectUtils {
    private static FaceDetector detector;

    private FaceDetectUtils() {
    }

    public static void detectFaces(Bitmap bitmap, FaceDetectCallback callback) {
        try {
            LogUtils.logError("exception", "传进来了...");
            detector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), 1);
            FaceDetector.Face[] faces = new FaceDetector.Face[1];
            if (detector.findFaces(bitmap, faces) > 0) {
                LogUtils.logError("exception", "有人脸");
                if (callback != null) {
                    callback.onFaceFound(faces, bitmap);
                }
            } else {
                LogUtils.logError("exception", "没有人脸");
                if (callback != null) {
                    callback.onNoFaceFound(bitmap);
                    // When a callback exists, the bitmap is recycled right after onNoFaceFound
                    // returns, so that callback must not keep it. When a face is found, the bitmap
                    // is left to the caller.
                    bitmap.recycle();
                }
            }
        } catch (Exception e) {
            LogUtils.logError("exception", "异常：" + e.toString());
            e.printStackTrace();
        }
    }

    public interface FaceDetectCallback {
        void onFaceFound(FaceDetector.Face[] faces, Bitmap bitmap);

        void onNoFaceFound(Bitmap bitmap);
    }
}
