package com.briteren.curato.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import com.briteren.curato.view.update.DialogHelper;

public class DisplayUtils {
    /**
     * 显示升级提示
     */
    public static void showUpdateDialog(Context context, String title, String message, String button) {
        // The shared DismissListener closes the dialog when its button is clicked.
        DialogHelper dialogHelper = new DialogHelper();
        dialogHelper.showCancelableDialog(context, button, message, title, false, new DismissListener());
    }


    public static int getScreenWidth(Context context) {
        // These are raw pixels for the current orientation, so width and height swap when the
        // device rotates.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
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
