/*
 * Shows either a video or an image in one area and toggles visibility between the two. playVideo
 * plays a file from the download directory. setMedia loads the image when DateUtils.isWithinRange
 * accepts the start and end times, and shows a logo otherwise. Both image paths store a delay in
 * seconds and post a NextItemRunnable built with this view through the shared handler. Video
 * prepare, completion and error events go to listener objects that are given this view.
 */
package com.briteren.curato.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.briteren.curato.R;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.FileStorageUtils;
import com.briteren.curato.utils.LogUtils;
import com.briteren.curato.view.videoview.FullScreenVideoView;

public class MultiMediaView extends RelativeLayout {

    FullScreenVideoView videoView;
    private ImageView imageView;
    String TAG = "LeoLeo";

    /**
     * Created with no Looper argument, so it is bound to the constructing thread's Looper,
     * normally the main thread.
     */
    Handler handler;
    Runnable switchRunnable;
    /**
     * Seconds stored for the runnable built in scheduleSwitch; it is 5 until the first schedule.
     */
    int delaySeconds = 5;

    public MultiMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);

        handler = new Handler();
        LayoutInflater.from(context).inflate(R.layout.video_view, this, true);

        videoView = (FullScreenVideoView) findViewById(R.id.videoView);
        imageView = (ImageView) findViewById(R.id.imageView);
        setupVideoListeners();
    }

    public MultiMediaView(Context context) {
        this(context, null);
    }


    @SuppressLint("NewApi")
    private void setupVideoListeners() {
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnErrorListener(new VideoErrorListener(this));
    }

    public void playVideo(String scaledFileName) {
        imageView.setVisibility(GONE);
        videoView.setVisibility(VISIBLE);
        final String uri = FileStorageUtils.getDownloadDir() + scaledFileName;
        videoView.setVideoPath(uri);
        videoView.requestFocus();
        videoView.start();
    }

    public void setMedia(String fileUrl, final String startTime, final String endTime, final String delayTime) {
        videoView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        if (!com.briteren.curato.utils.DateUtils.isWithinRange(startTime, endTime)) {
            showDefaultImage();
        } else {
            AppUtils.loadMovieImage(getContext(), fileUrl, imageView);
            scheduleSwitch(delayTime);
        }
    }

    private void scheduleSwitch(String delayTime) {
        // Integer.parseInt throws NumberFormatException for null or non-numeric text such as "5s";
        // "10" sets 10.
        delaySeconds = Integer.parseInt(delayTime);
        switchRunnable = new NextItemRunnable(MultiMediaView.this);
        // post queues the runnable to run as soon as the handler's thread is free; no delay is
        // applied at this point.
        handler.post(switchRunnable);
    }

    private void showDefaultImage() {
        LogUtils.logError(TAG, "显示默认图片");
        imageView.setVisibility(VISIBLE);
        videoView.setVisibility(GONE);
        imageView.setImageResource(R.drawable.curato_logo);
        // Drops any pending switch runnable before scheduling a new one with "3", so this path
        // leaves just one queued.
        handler.removeCallbacks(switchRunnable);
        scheduleSwitch("3");
    }

    final void release() {

    }
}
