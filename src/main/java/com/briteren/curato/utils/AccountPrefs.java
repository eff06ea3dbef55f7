/*
 * Static getters and setters for the saved company number, account and login password. Each value
 * lives under its own fixed preference key through PrefsUtils.
 */
package com.briteren.curato.utils;

import android.content.Context;

public class AccountPrefs {

    public static String getCompanyNumber(Context context) {
        // Passes an empty string as the default, so a value that was never set reads back as
        // empty, not null.
        return PrefsUtils.getString(context, "company number", "");
    }

    public static void setCompanyNumber(Context context, String number) {
        PrefsUtils.putString(context, "company number", number);
    }

    public static String getAccount(Context context) {
        return PrefsUtils.getString(context, "my account", "");
    }

    public static void setAccount(Context context, String account) {
        PrefsUtils.putString(context, "my account", account);
    }

    public static String getLoginPassword(Context context) {
        return PrefsUtils.getString(context, "c_login_pwd", "");
    }

    public static void setLoginPassword(Context context, String loginPassword) {
        PrefsUtils.putString(context, "c_login_pwd", loginPassword);
    }
}
