/*
 * Offers static screen helpers that keep no state of their own. The language setting comes from
 * PrefsUtils, and everything else comes from the passed Context. The QR dialog depends on the
 * width and height readers to size the code and on CreateCodeClass for a time offset. The dialog
 * therefore appears only after that request calls back, not when showQrCode returns. The QR path
 * builds an AlertDialog, so its Context must be one that can show dialogs.
 */
package com.briteren.curato.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import com.briteren.curato.R;
import com.briteren.curato.camera.QrCodeGenerator;
import com.briteren.curato.manager.CreateCodeClass;
import com.briteren.curato.view.update.DialogHelper;
import com.google.zxing.WriterException;

import java.util.Locale;

public class DisplayUtils {
    /**
     * 显示升级提示
     */
    public static void showUpdateDialog(Context context, String title, String message, String button) {
        DialogHelper dialogHelper = new DialogHelper();
        // Passes button, message and title in that order. The callback is a DismissListener, so a
        // click does nothing but dismiss the dialog.
        dialogHelper.showCancelableDialog(context, button, message, title, false, new DismissListener());
    }


    /**
     * Shows the user's QR code in a dialog, half the screen's shorter side wide: the content given
     * (DeviceUtils.getQrCodeContent, the token) plus the server's Unix time, as the phone's QR
     * screen makes it. Empty content shows nothing.
     */
    public static void showQrCode(final Context context, final String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        CreateCodeClass.requestServerTime(context, (success, timeDiff) -> {
            // Half the shorter side keeps the code on screen in either orientation. For example,
            // 1080 × 1920 pixels gives 540.
            int size = Math.min(getScreenWidth(context), getScreenHeight(context)) / 2;
            Bitmap code;
            try {
                // The appended number is local Unix seconds minus timeDiff, joined directly after
                // the content with no separator.
                code = QrCodeGenerator.createQrBitmap(content + (DateUtils2.getCurrentUnixSeconds() - timeDiff), size);
            } catch (WriterException e) {
                e.printStackTrace();
                return;
            }
            // An encoding failure and a null bitmap both end the callback silently, so no dialog
            // is shown.
            if (code == null) {
                return;
            }
            ImageView image = new ImageView(context);
            image.setImageBitmap(code);
            new AlertDialog.Builder(context)
                    .setTitle(R.string.common_code_title)
                    .setView(image)
                    .create().show();
        });
    }

    /**
     * Applies the language chosen in the settings ("LANGUAGE_SETTING") to the context's
     * resources, so a screen that comes back after the choice shows it.
     */
    public static void refresh(Context context) {
        String language = PrefsUtils.getString(context, "LANGUAGE_SETTING");
        if (TextUtils.isEmpty(language)) {
            return;
        }
        // Only the exact string Locale.ENGLISH.toString(), which is "en", selects English. Any
        // other non-empty value selects Chinese.
        Locale locale = Locale.ENGLISH.toString().equals(language) ? Locale.ENGLISH : Locale.CHINESE;
        Configuration config = context.getResources().getConfiguration();
        // Updates the configuration only when the locale differs, so repeated calls with an
        // unchanged setting do nothing.
        if (!locale.equals(config.locale)) {
            config.locale = locale;
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        }
    }

    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the default display's current metrics in pixels, so the width and height follow
        // the current orientation.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        return width;

    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        return height;

    }
}
