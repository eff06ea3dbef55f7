/*
 * Counts the animators of each round down to zero through its own end callback, then schedules the
 * next round on the main looper. running, stopped and startedAt are shared by play, stop, that
 * callback and the posted restart. play must be called to start the loop. stop cancels both the
 * animators and any pending restart.
 */
package com.briteren.curato.dialog.loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Plays the spots' animators of SpotsDialog together (each keeps its own start delay) and starts
 * them all again every time the last of them has ended, until stop() is called. The restart is
 * posted after a short gap, so between rounds the main thread has no frame to draw and can go idle
 * (a seamless loop would keep it drawing for as long as the dialog shows), and it is held back for
 * the round's nominal length when the round ended early (animations turned off in the system settings).
 */
public class AnimatorPlayer extends AnimatorListenerAdapter {

    private static final long RESTART_GAP_MS = 50;

    private final Animator[] animators;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable restart = new Runnable() {
        @Override
        public void run() {
            if (!stopped) {
                play();
            }
        }
    };
    private int running;
    private boolean stopped;
    private long startedAt;

    public AnimatorPlayer(Animator[] animators) {
        this.animators = animators;
    }

    public void play() {
        stopped = false;
        handler.removeCallbacks(restart);
        // Reset for every round; each end callback takes one off.
        running = animators.length;
        startedAt = SystemClock.uptimeMillis();
        for (Animator animator : animators) {
            // Removing the listener first keeps one registration per animator across rounds. A
            // second registration would count the same end twice and restart the round early.
            animator.removeListener(this);
            animator.addListener(this);
            animator.start();
        }
    }

    public void stop() {
        stopped = true;
        handler.removeCallbacks(restart);
        for (Animator animator : animators) {
            // The listener is removed before cancel, because cancel ends the animation and would
            // otherwise run onAnimationEnd.
            animator.removeListener(this);
            animator.cancel();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Returns until the last animator of the round has ended. After stop, ends are ignored.
        if (stopped || --running > 0) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - startedAt;
        // For example, with a nominal length of 1500 ms, a round that took 1520 ms restarts after
        // 50 ms, and a round that ended at once, with elapsed near 0, restarts after about 1500
        // ms.
        handler.postDelayed(restart, Math.max(RESTART_GAP_MS, nominalLength() - elapsed));
    }

    /** The longest start delay plus duration among the animators. */
    private long nominalLength() {
        long length = 0;
        for (Animator animator : animators) {
            // getDuration can be negative (AnimatorSet reports -1 when no duration was set), and
            // such a duration counts as 0.
            length = Math.max(length, animator.getStartDelay() + Math.max(0, animator.getDuration()));
        }
        return length;
    }
}
