/*
 * When a video finishes playing, logs the event and calls release on the owning MultiMediaView,
 * the same step taken when an image countdown ends or playback fails.
 */
package com.briteren.curato.view;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener { final MultiMediaView owner; VideoCompletionListener(MultiMediaView owner) { this.owner = owner; }
            @Override public void onCompletion(MediaPlayer mp) {
                //播放完成后释放当前view
                com.orhanobut.logger.Logger.d("播放完，开始下一个", new Object[0]);
                owner.release();
            }
        ;
        }
