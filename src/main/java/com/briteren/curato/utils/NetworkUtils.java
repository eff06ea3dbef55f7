/*
 * Reads the connectivity and Wi-Fi system services for network state and access-point details. It
 * also shows the login screen's two relogin notices through one TipsDialog helper. The network
 * checks return false, and the Wi-Fi getters return "", when a service or its info is missing, so
 * callers need no null checks.
 */
package com.briteren.curato.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.popup.TipsDialog;

/**
 * Network state, the connected Wi-Fi (for the Wi-Fi punch) and the login screen's notices after
 * a forced logout.
 */
public class NetworkUtils {

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // null when there is no active network, which then reads as unavailable.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 是否连接了WiFi
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Any other connected type, such as mobile data, gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * WiFi名称, without the quotes Android puts around it; "" when unknown.
     */
    public static String getWifiSsid(Context context) {
        WifiInfo info = getWifiInfo(context);
        if (info == null || info.getSSID() == null) {
            return "";
        }
        String ssid = info.getSSID();
        // Android wraps a readable SSID in double quotes, so "\"Office\"" becomes Office. The
        // length check keeps a lone quote character from reaching substring(1, 0), which would
        // throw.
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * 路由器MAC地址 (BSSID); "" when unknown.
     */
    public static String getWifiBssid(Context context) {
        WifiInfo info = getWifiInfo(context);
        if (info == null || info.getBSSID() == null) {
            return "";
        }
        // The BSSID is returned as Android gives it, with no reformatting.
        return info.getBSSID();
    }

    private static WifiInfo getWifiInfo(Context context) {
        // Uses the application context, so the manager does not hold on to an activity.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager == null ? null : manager.getConnectionInfo();
    }

    /**
     * Tells the user, on the login screen, that the session was ended ("relog").
     */
    public static void showNetworkWarningDialog(Context context, int rootId) {
        showTip(context, rootId, R.string.relog_tip);
    }

    /**
     * Tells the user, on the login screen, to log in with the changed phone number
     * ("relog_change_phone").
     */
    public static void showLoginDialog(Context context, int rootId) {
        showTip(context, rootId, R.string.relog_change_phone_tip);
    }

    /**
     * Shows the notice once the screen's root view (rootId) is laid out; the button closes it.
     */
    private static void showTip(Context context, int rootId, int messageId) {
        // The context must be an Activity; any other Context fails this cast.
        final Activity activity = (Activity) context;
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setTitle(activity.getString(R.string.common_hint))
                .setSubtitle(activity.getString(messageId))
                .setSubmitText(activity.getString(R.string.i_konw))
                .setListener(which -> dialog.dismiss());
        View root = activity.findViewById(rootId);
        if (root != null) {
            // Posting to the root view delays the dialog until the view's queued work, such as
            // layout, has run. Without the view the dialog is shown at once.
            root.post(dialog::show);
        } else {
            dialog.show();
        }
    }
}
