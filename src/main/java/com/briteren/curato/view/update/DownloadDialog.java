/*
 * Shows and refreshes a single download-progress dialog. showDialog inflates the layout, keeps
 * references to its views and wires the two cancel buttons to a DownloadDialogListener.
 * updateProgress later writes sizes, speed and percentage into those views, usually driven by
 * DownloadHandler messages through the handler field. The lazily created singleton shares the
 * dialog, views and context, and each showDialog call replaces them. updateProgress does nothing
 * until showDialog has run and the dialog is visible.
 */
package com.briteren.curato.view.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.briteren.curato.R;

public class DownloadDialog {

    private static DownloadDialog instance;

    AlertDialog dialog;
    /**
     * Set by updateProgress once progress reaches 100 percent. While it is true, the cancel
     * buttons neither call the listener nor close the dialog.
     */
    private boolean downloadComplete;
    private TextView sizeText;
    private TextView speedText;
    private TextView progressText;
    private NumberProgressBar progressBar;
    private Button cancelButton;
    private Button cancelDownloadButton;
    private Context context;

    private DownloadDialog() {
    }

    /**
     * Creates the one shared instance on the first call; every later call returns the same object
     * together with its current dialog state.
     */
    public static DownloadDialog getInstance() {
        if (instance == null) {
            synchronized (DownloadDialog.class) {
                if (instance == null) {
                    instance = new DownloadDialog();
                }
            }
        }
        return instance;
    }

    public interface DownloadDialogListener {
        void onCancel();

        void onCancelDownload();
    }

    public void showDialog(Context context, boolean canCancel, DownloadDialogListener listener) {
        this.context = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        View view = View.inflate(this.context, R.layout.curato_update_download, null);
        sizeText = (TextView) view.findViewById(R.id.downloadSize);
        speedText = (TextView) view.findViewById(R.id.netSpeed);
        progressText = (TextView) view.findViewById(R.id.tvProgress);
        progressBar = (NumberProgressBar) view.findViewById(R.id.pbProgress);
        cancelButton = (Button) view.findViewById(R.id.cancel);
        cancelDownloadButton = (Button) view.findViewById(R.id.cancelDownload);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DownloadDialog.this.downloadComplete) {
                    listener.onCancel();
                    dialog.dismiss();
                }
            }
        });
        cancelDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DownloadDialog.this.downloadComplete) {
                    listener.onCancelDownload();
                    dialog.dismiss();
                }
            }
        });
        // Without cancel rights both buttons are removed, so the user can only wait for the
        // download to finish or for a dismiss message.
        if (!canCancel) {
            cancelButton.setVisibility(View.GONE);
            cancelDownloadButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            cancelDownloadButton.setVisibility(View.VISIBLE);
        }
        builder.setView(view);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // The context must be an Activity, or the cast fails. Showing is skipped for a finishing
        // Activity, whose window can no longer host a dialog.
        if(!((Activity)this.context).isFinishing()){
            dialog.show();
        }
    }

    public void updateProgress(long currentSize, long totalSize, float progress, long netSpeed) {
        if (this.context == null) {
            return;
        }
        if (this.dialog == null || !this.dialog.isShowing()) {
            return;
        }
        // Completion is judged on the truncated percentage. Progress 0.999 gives 99 and still
        // counts as running, while 1.0 gives 100 and switches to the completed state.
        if ((int) (progress * 100) != 100) {
            this.downloadComplete = false;
            String cur = Formatter.formatFileSize(this.context, currentSize);
            String total = Formatter.formatFileSize(this.context, totalSize);
            this.sizeText.setText(cur + "/" + total);
            String speed = Formatter.formatFileSize(this.context, netSpeed);
            this.speedText.setText(speed + "/S");
            // Two-decimal percentage: progress 0.12345 gives round(1234.5) = 1235, then 1235 / 100
            // = 12.35, shown as 12.35%. The bar below takes whole percent, so it shows 12.
            this.progressText.setText(Math.round(10000.0F * progress) * 1.0F / 100 + "%");
            this.progressBar.setMax(100);
            this.progressBar.setProgress((int) (progress * 100));
        } else {
            this.downloadComplete = true;
            // Relabels the buttons on completion; their click handlers stay inert because
            // downloadComplete is now true.
            this.cancelButton.setText(R.string.common_cancel);
            this.cancelDownloadButton.setText(R.string.downloadcomplete);
        }
    }

    /**
     * Created together with the singleton. DownloadHandler relies on Handler's no-argument
     * constructor, so it is bound to the looper of the thread that first calls getInstance.
     */
    public Handler handler = new DownloadHandler(this);
}
