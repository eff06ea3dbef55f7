/*
 * Error-level logging wrappers around android.util.Log, with a default tag or a caller-given one,
 * all gated by isLogEnabled.
 */
package com.briteren.curato.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "applog";
    
    public static void logError(String message) {
        if (isLogEnabled()) {
            Log.e(TAG, message);
        }
    }

    public static void logError(int value) {
        if (isLogEnabled()) {
            Log.e(TAG, String.valueOf(value));
        }
    }

    public static void logError(String TAG, String message) {
        if (isLogEnabled()) {
            Log.e(TAG, message);
        }
    }

    public static void logError(String TAG, int value) {
        if (isLogEnabled()) {
            Log.e(TAG, String.valueOf(value));
        }
    }

    /**
     * This always returns false, so none of the logError overloads ever writes anything.
     */
    public static boolean isLogEnabled() {
        return false;
    }
}
