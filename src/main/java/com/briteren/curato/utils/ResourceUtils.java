/*
 * Small helpers: a string lookup through a given Context, a scan of the device's cameras for a
 * front-facing one, and showing a back button.
 */
package com.briteren.curato.utils;

import android.content.Context;
import android.hardware.Camera;
import android.view.View;

/**
 * Helpers that need the caller's Context or view; the context-free resource helpers are in
 * AppUtils2.
 */
public class ResourceUtils {

    /**
     * Reads the string through the given context, so an Activity's language setting applies.
     */
    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * 是否有前置摄像头
     */
    public static boolean hasFrontCamera() {
        // One CameraInfo is reused and refilled for each camera index.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Stops at the first front camera; with no cameras the loop never runs and false is
        // returned.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the title bar's back button; the caller sets its click listener.
     */
    public static void initBackButton(View backView) {
        backView.setVisibility(View.VISIBLE);
    }
}
