/*
 * Runs an app-update download dialog, feeds it progress through its handler and starts the package
 * installer when the download ends. showDownloadingDialog must run first, because it stores the
 * context and builds the views that later calls update. Message what 1 carries sizes, speed and a
 * 0 to 1 progress fraction in a Bundle, and what 2 carries the APK path. A forced update (type 1)
 * hides cancel and blocks back-key cancelling, and any dismissal stops UpdateService.
 */
package com.briteren.curato.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.view.update.UpdateService;

import java.io.File;

public class UpdateDialogManager {
    private static UpdateDialogManager _instance;
    private TextView tvTitle, tvDownloadSize, tvNetSpeed, tvProgress;
    private View viewDowloadState;
    private ProgressBar pbProgress;
    private Button  cancel, install;
    private Context mContext;
    private String apkPath;
    private AlertDialog dialog;
    private boolean isForceUpdate = false;

    private UpdateDialogManager() {

    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops two racing threads from each creating one.
     */
    public static UpdateDialogManager getInstance() {
        if (_instance == null) {
            synchronized (UpdateDialogManager.class) {
                if (_instance == null) {
                    _instance = new UpdateDialogManager();
                }
            }
        }
        return _instance;
    }

    /**
     * Each call rebuilds every view field and replaces dialog, so later updates always target the
     * newest dialog. update_type 1 marks a forced update, and any other value allows cancelling.
     */
    public void showDownloadingDialog(Context context, int update_type) {
        mContext = context;
        isForceUpdate = update_type == 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = View.inflate(mContext, R.layout.layout_update_download, null);
        tvTitle = view.findViewById(R.id.update_download_title);
        viewDowloadState = view.findViewById(R.id.download_state_layout);
        tvDownloadSize = view.findViewById(R.id.downloadSize);
        tvNetSpeed = view.findViewById(R.id.netSpeed);
        tvProgress = view.findViewById(R.id.tvProgress);
        pbProgress = view.findViewById(R.id.pbProgress);

        cancel = view.findViewById(R.id.cancel);
        cancel.setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> {
            if (dialog.isShowing())
                dialog.dismiss();
        });

        install = view.findViewById(R.id.install);
        install.setVisibility(View.GONE);
        // apkPath is read at click time, so the button installs whatever path doFinishDownload
        // last stored. The button stays hidden until then.
        install.setOnClickListener(v -> installApp(apkPath));

        builder.setView(view);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(!isForceUpdate);
        // Every way of closing, whether the cancel button or the back key, ends UpdateService.
        dialog.setOnDismissListener(dialog -> {
            Intent updateIntent = new Intent(mContext, UpdateService.class);
            mContext.stopService(updateIntent);
        });
        dialog.show();
    }

    /**
     * Updates are dropped until a dialog exists and while it is not showing. For example, progress
     * 0.4567 displays formatDecimal(45.67) plus "%", and the bar gets 45 on a 0 to 100 scale after
     * int truncation.
     */
    public void doUpdateData(long currentSize, long totalSize, float progress, long netSpeed) {
        if (mContext == null) {
            return;
        }
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        tvTitle.setText(R.string.downloading_now);
        viewDowloadState.setVisibility(View.VISIBLE);
        String formatCurSize = Formatter.formatFileSize(mContext, currentSize);
        String formatTotalSize = Formatter.formatFileSize(mContext, totalSize);
        tvDownloadSize.setText(formatCurSize + "/" + formatTotalSize);

        String formatNetSpeed = Formatter.formatFileSize(mContext, netSpeed);
        tvNetSpeed.setText(formatNetSpeed + "/S");
        tvProgress.setText(AppUtils.formatDecimal(progress * 100) + "%");
        pbProgress.setMax(100);
        pbProgress.setProgress((int) (progress * 100));
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the manager. The first
     * getInstance call must therefore run on a Looper thread, such as the main thread, for these
     * view updates to work.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Bundle  b = msg.getData();
                    long    currentSize = b.getLong("currentSize");
                    long    totalSize = b.getLong("totalSize");
                    long    netSpeed = b.getLong("networkSpeed");
                    float   progress = b.getFloat("progress");
                    doUpdateData(currentSize, totalSize, progress, netSpeed);
                    break;
                case 2:
                    String apkPath = (String) msg.obj;
                    doFinishDownload(apkPath);
                    break;
            }
        }
    };


     /**
      * The path is stored first so the install button can reuse it. If the dialog is gone, the
      * installer launches at once. Otherwise the dialog switches to its finished state, shows the
      * install button and still launches the installer.
      */
     final void doFinishDownload(String apkPath) {
        this.apkPath = apkPath;
        if (dialog == null || !dialog.isShowing()) {
            installApp(apkPath);
            return;
        }
        tvTitle.setText(R.string.download_success);
        viewDowloadState.setVisibility(View.GONE);
        pbProgress.setProgress(100);

        cancel.setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);
        install.setVisibility(View.VISIBLE);
        installApp(apkPath);
    }

    private void installApp(String mfilePath) {
        File apkFile = new File(mfilePath);
        if (!apkFile.exists()) {
            return;
        }
        Uri downloadFileUri;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            downloadFileUri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            downloadFileUri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    public AlertDialog getDownloadDialog() {
        return dialog;
    }
}
