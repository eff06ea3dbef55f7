// Stand-in for the "com.logging.core" LogPrinter helper (no published library): writes to android.util.Log.
package com.logging.core;

import android.util.Log;

public final class LogPrinter {
    private static final String TAG = "LogPrinter";

    private LogPrinter() {
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
