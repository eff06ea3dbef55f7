/*
 * Quietly closes any Closeable, so callers can close in finally blocks without another try.
 */
package com.briteren.curato.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers for FileStorageUtils.
 */
public class IoUtils {

    /** Closes the stream (or file), ignoring null and errors on close. */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // The close error is printed, not rethrown.
            e.printStackTrace();
        }
    }
}
