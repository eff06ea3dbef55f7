/*
 * Wraps one private SharedPreferences file. Every put method turns its value into a string with
 * String.valueOf, and the typed getters parse that string back, so a key can be written as one
 * type and read as another. Writes use apply, which returns before the data reaches disk.
 */
package com.briteren.curato.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store: one SharedPreferences file in which every value is kept as text, so a
 * value written as a string (e.g. "1" by AppUtils.saveAuthority) reads back as a long or boolean too.
 */
public class PrefsUtils {

    /**
     * Changing this name points every getter at a new, empty file.
     */
    private static final String FILE_NAME = "curato_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putString(Context context, String key, int value) {
        putString(context, key, String.valueOf(value));
    }

    public static void putLong(Context context, String key, long value) {
        putString(context, key, String.valueOf(value));
    }

    public static void putBoolean(Context context, String key, boolean value) {
        putString(context, key, String.valueOf(value));
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    /**
     * Gives the same result as getString(context, key).
     */
    public static String getStringValue(Context context, String key) {
        return getString(context, key, "");
    }

    /** The stored value, or defValue when it is missing or empty. */
    public static String getStringOrDefault(Context context, String key, String defValue) {
        String value = getString(context, key, null);
        return value == null || value.isEmpty() ? defValue : value;
    }

    public static long getLong(Context context, String key, long defValue) {
        try {
            // A missing key reads as "", which fails to parse and yields defValue; " 42 " parses
            // as 42 because of trim.
            return Long.parseLong(getString(context, key, "").trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0L);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        String value = getString(context, key, null);
        // parseBoolean gives true only for "true" in any letter case, so "TRUE" reads as true
        // while "1" or "yes" read as false; a missing or empty value returns defValue.
        return value == null || value.isEmpty() ? defValue : Boolean.parseBoolean(value);
    }
}
