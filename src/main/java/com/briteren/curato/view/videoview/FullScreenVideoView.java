/*
 * Reads the sizes given through its setters in onMeasure and returns a size that keeps the video's
 * aspect ratio. That size is at least as large as the space offered on both sides.
 */
package com.briteren.curato.view.videoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that fills the space it is given. Once the video's size is set, it is scaled to cover
 * that space with its proportions kept (the overflow is cut by the parent); until then it simply
 * takes the whole space.
 */
public class FullScreenVideoView extends VideoView {

    /**
     * The video size in pixels. It stays zero until the setters are called, and while either side
     * is zero onMeasure keeps the plain measured size.
     */
    private int videoWidth;
    private int videoHeight;

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 gives the spec's size for AT_MOST and EXACTLY and 0 for
        // UNSPECIFIED. An unbounded side therefore yields 0 and skips the scaling.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            // Scales by the larger ratio, so both sides reach at least the given space.
            float scale = Math.max((float) width / videoWidth, (float) height / videoHeight);
            // Example: a 1280x720 video in a 1080x1920 space has ratios 0.84375 and 2.667. The
            // scale is 2.667, giving 3413x1920, so the width overflows.
            width = Math.round(videoWidth * scale);
            height = Math.round(videoHeight * scale);
        }
        setMeasuredDimension(width, height);
    }
}
