/*
 * Answers whether an app is installed and, if not, sends the user to that app's store page; both
 * take the package name and the caller's Context.
 */
package com.briteren.curato.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 应用安装检查 (the share targets: Weibo, WeChat, QQ)
 */
public class PackageUtils {

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 request no extra detail, because only whether the lookup throws matters
            // here.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the app's page in the app store; nothing happens when no store is installed.
     */
    public static void requestInstall(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets the call work from a context that is not an Activity, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
