/*
 * Start-up and profile helpers: creating the app folders, showing the user's avatar and giving the
 * QR content, the last two from values stored in PrefsUtils.
 */
package com.briteren.curato.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

/**
 * Helpers of the tablet's main screen and the side menu; device checks (isTablet, language, user
 * info) are in AppUtils.
 */
public class DeviceUtils {

    /**
     * Makes sure the app's download, cache and icon folders exist before the main screen uses
     * them.
     */
    public static void init() {
        // Called only for their side effect; the returned folders are ignored.
        FileStorageUtils.getDownloadDir();
        FileStorageUtils.getCacheDir();
        FileStorageUtils.getIconDir();
    }

    /**
     * Loads the signed-in user's avatar; without a picture the default head follows the stored
     * sex. name is read out as the image's description.
     */
    public static void loadAvatar(Context context, String url, ImageView imageView, String name) {
        imageView.setContentDescription(name);
        String sex = PrefsUtils.getString(context, "sex");
        // Empty is tested first because TextUtils.isDigitsOnly("") is true and parseInt("") would
        // throw. An empty or non-numeric stored sex gives 1, and "2" gives 2.
        int sexValue = TextUtils.isEmpty(sex) || !TextUtils.isDigitsOnly(sex) ? 1 : Integer.parseInt(sex);
        AppUtils.loadHeadIcon(context, url, imageView, sexValue);
    }

    /**
     * Content of the user's own QR code: the login token (DisplayUtils.showQrCode adds the
     * server's time to it, as ScanningCodeFragment does).
     */
    public static String getQrCodeContent(Context context) {
        // Returns the stored token itself, with nothing added here.
        return PrefsUtils.getString(context, "token");
    }
}
