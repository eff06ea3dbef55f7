/*
 * On a playback error, logs the event and calls release on the owning MultiMediaView, whatever the
 * error codes are.
 */
package com.briteren.curato.view;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener { final MultiMediaView owner; VideoErrorListener(MultiMediaView owner) { this.owner = owner; }
            @Override public boolean onError(MediaPlayer mp, int what, int extra) {
                com.orhanobut.logger.Logger.d("播放失败，开始下一个", new Object[0]);
                owner.release();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener, which would call release a second time.
                return true;
            } }
