/*
 * Each run advances the SwitchButton by one animationStep and reposts itself on the button every
 * 16 ms, about one frame at 60 Hz.
 */
package com.briteren.curato.view.calendar;

/**
 * One frame of the thumb animation of a SwitchButton; schedules the next frame (16 ms later) until
 * the animation stops.
 */
class AnimationRunnable implements Runnable {
    final SwitchButton button;

    AnimationRunnable(SwitchButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        // A run that was already queued when animating was cleared does nothing.
        if (!button.animating) {
            return;
        }
        button.animationStep();
        // The flag is checked again because the step itself may end the animation, in which case
        // no next frame is posted.
        if (button.animating) {
            button.postDelayed(this, 16);
        }
    }
}
