/*
 * Each time the video size changes, copies the video's own width and height into the owning
 * MultiMediaView's videoView, then requests a layout so the view is measured again with them.
 */
package com.briteren.curato.view;

import android.media.MediaPlayer;

class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
        /**
         * Holds the prepared listener that created this object and reaches the MultiMediaView
         * through that listener's owner field.
         */
        final VideoPreparedListener owner;
        VideoSizeChangedListener(VideoPreparedListener owner) { this.owner = owner; }
        @Override public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            // Reads the size from the player rather than from the callback arguments.
            int videoWidth = mp.getVideoWidth();
            int videoHeight = mp.getVideoHeight();
            owner.owner.videoView.setVideoWidth(videoWidth);
            owner.owner.videoView.setVideoHeight(videoHeight);
            owner.owner.videoView.requestLayout();
        } }
