/*
 * Keeps one download-progress notification in the status bar. showStartNotification creates the
 * manager and builder and posts an empty progress bar. updateProgress reuses that same builder to
 * change the title, text and bar, and cancelNotification removes the notification. All three use
 * the fixed id, so each post replaces the previous one instead of adding another.
 */
package com.briteren.curato.view.update;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.briteren.curato.R;
import com.briteren.curato.utils.AppUtils2;

/**
 * 描述 通知栏
 */
public class NotificationHelper {

    private static NotificationHelper instance;
    /**
     * Shared id for every notify and cancel call made by this helper.
     */
    private int notificationId = 666;

    private NotificationHelper() {
    }

    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;

    public void showStartNotification(Context context, int appIconResId) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(context);
        builder.setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(false)
                .setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE)
                .setTicker(AppUtils2.getString(R.string.downloadStart))
                .setSmallIcon(appIconResId);
        // Max 100 in determinate mode, so progress values are whole percentages.
        builder.setProgress(100, 0, false);

        notificationManager.notify(notificationId, builder.build());
    }

    public void updateProgress(int progress) {
        // Nothing is posted before showStartNotification has created the builder.
        if (builder == null)
            return;
        if (progress == 100) {
            // At 100 percent, setProgress(0, 0, false) removes the bar and the title switches to
            // the completed text.
            builder.setContentText("").setContentTitle(AppUtils2.getString(R.string.downloadcomplete)).setProgress(0, 0, false);
            notificationManager.notify(notificationId, builder.build());
        } else {
            builder.setContentTitle(AppUtils2.getString(R.string.downloading));
            builder.setProgress(100, progress, false);
            builder.setContentText(AppUtils2.getString(R.string.progress) + progress + "%");
            notificationManager.notify(notificationId, builder.build());

        }
    }

    public void cancelNotification() {
        // Relies on the manager stored by showStartNotification.
        notificationManager.cancel(notificationId);
    }

}
