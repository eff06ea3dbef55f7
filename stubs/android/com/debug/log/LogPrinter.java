// Stand-in for the "com.debug.log" LogPrinter helper (no published library): writes to android.util.Log.
package com.debug.log;

import android.util.Log;

import java.util.IllegalFormatException;

public final class LogPrinter {
    private static final String TAG = "LogPrinter";

    private LogPrinter() {
    }

    /** Debug message; the arguments, if any, fill in String.format placeholders. */
    public static void debug(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    private static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(message, args);
        } catch (IllegalFormatException e) {
            return message;
        }
    }
}
