/*
 * Once the player is prepared, attaches a size-change listener that resizes the owner's videoView,
 * then starts playback.
 */
package com.briteren.curato.view;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener { final MultiMediaView owner; VideoPreparedListener(MultiMediaView owner) { this.owner = owner; }
        @Override public void onPrepared(MediaPlayer mp) {
            //获得视频长宽之后设置videoview大小
            mp.setOnVideoSizeChangedListener(new VideoSizeChangedListener(VideoPreparedListener.this));
            owner.videoView.start();
        }
    ;
    }
