/*
 * Entry point for checking and downloading updates, held as a singleton with the application
 * context. checkUpdate and checkUpdateSilently send the version request through UpdateCallBack.
 * After the user confirms, UpdateCallBack calls handleDownloadMessage, which shows the downloading
 * dialog. Unless UpdateService is already running, it then starts the service with the URL, icon,
 * cache directory and APK name.
 */
package com.briteren.curato.view.update;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.briteren.curato.BaseApplication;
import com.briteren.curato.R;
import com.briteren.curato.dialog.UpdateDialogManager;
import com.briteren.curato.utils.ActivityStack;
import com.briteren.curato.utils.FileStorageUtils;
import com.briteren.curato.utils.ServiceUtils;
import com.briteren.curato.utils.UserSession;

public class UpdateManager {

    public static final int UPDATE_MESSAGE = 1;
    public static final String KEY_DOWNLOAD_URL = "download_url";
    public static final String KEY_DOWNLOAD_SIGN = "download_sign";
    private static UpdateManager instance;
    /**
     * Passed to UpdateService as iconId.
     */
    private int iconId = R.mipmap.curato_icon;
    private Context appContext;

    private UpdateManager() {
        // Application context, so the singleton and the service it starts do not depend on any
        // particular Activity.
        appContext = BaseApplication.getContext();
    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    private String getDownloadDir() {
        return FileStorageUtils.getCacheDir();
    }

    private String getApkFileName() {
        // Built from the version name that UpdateCallBack stored; for example, the name 2.1.0
        // gives Sampleapp2.1.0.apk.
        return "Sampleapp" + UserSession.getLatestVersionName(appContext) + ".apk";
    }

    public void checkUpdate(UpdateCallBack.NoUpdateListener callback) {
        UpdateCallBack updateCallBack = new UpdateCallBack(appContext, callback);
        updateCallBack.sendRequest();
    }

    public void checkUpdateSilently() {
        // Same request without a NoUpdateListener, so no caller is told when there is nothing to
        // install.
        UpdateCallBack updateCallBack = new UpdateCallBack(appContext);
        updateCallBack.sendRequest();
    }

    public void handleDownloadMessage(Message message) {
        Bundle data = message.getData();
        String url = data.getString(KEY_DOWNLOAD_URL);
        // Holds UpdateCallBack's noUpdateNoPlay, which is 1 for a forced update.
        int canCancel = data.getInt(KEY_DOWNLOAD_SIGN);
        // The dialog is shown in both branches, but the service starts only when it is not already
        // running. A second confirm therefore shows the dialog without starting another download.
        if (ServiceUtils.isServiceRunning((android.app.ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE), "com.briteren.curato.view.update.UpdateService")) {
            UpdateDialogManager.getInstance().showDownloadingDialog(ActivityStack.getTopActivity(), canCancel);
        } else {
            UpdateDialogManager.getInstance().showDownloadingDialog(ActivityStack.getTopActivity(), canCancel);
            Intent intent = new Intent(appContext, UpdateService.class);
            intent.putExtra("url", url);
            intent.putExtra("iconId", iconId);
            intent.putExtra("downloadDir", getDownloadDir());
            intent.putExtra("downloadFilename", getApkFileName());
            appContext.startService(intent);
        }
    }

    public void dismissDownloadDialog() {
        // hide keeps the dialog object, unlike dismiss.
        UpdateDialogManager.getInstance().getDownloadDialog().hide();
    }

    public void showDownloadDialog(Context context, boolean canCancel) {
        DownloadDialog.getInstance().showDialog(context, canCancel, new UpdateDownloadCallback(this, context));
    }

}
