/*
 * Builds and shows plain AlertDialogs for the update flow. Each button is wired through a small
 * listener class (NegativeClickListener, PositiveClickListener or SingleClickListener). That class
 * forwards the click to the caller's ConfirmCallback or ClickCallback, so callers never deal with
 * DialogInterface listeners directly.
 */
package com.briteren.curato.view.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogHelper {

    public interface ConfirmCallback {
        void onPositive(DialogInterface dialog, int which);

        void onNegative(DialogInterface dialog, int which);
    }

    public interface ClickCallback {
        void onClick(DialogInterface dialog, int which);
    }

    /**
     * The argument order is negative text, positive text, message, title, then callback.
     * UpdateDownloadCallback relies on this order when it passes cancel and then confirm. Both
     * buttons report to the same callback object.
     */
    public void showConfirmDialog(Context context, String negativeWords, String positiveWords, String content, String title, ConfirmCallback listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(content);
        builder.setTitle(title);
        builder.setNegativeButton(negativeWords, new NegativeClickListener(this, listener));
        builder.setPositiveButton(positiveWords, new PositiveClickListener(this, listener));
        builder.create().show();
    }

    /**
     * A dialog with a title, a text and one button that closes it.
     */
    public static void showTipDialog(Context context, String title, String content, String buttonText) {
        // The button text becomes the negative button, and true also lets a touch outside close
        // the dialog.
        new DialogHelper().showCancelableDialog(context, buttonText, content, title, true, (dialog, which) -> dialog.dismiss());
    }

    public void showCancelableDialog(Context context, String negativeWords, String content, String title, boolean must, ClickCallback listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(content);
        builder.setTitle(title);
        builder.setNegativeButton(negativeWords, new SingleClickListener(this, listener));
        AlertDialog dialog = builder.create();
        // The must flag is passed straight through: true means a touch outside closes the dialog
        // without calling the listener.
        dialog.setCanceledOnTouchOutside(must);
        dialog.show();
    }

}
