/*
 * Going through performClick runs the button's click handling the same way a real click would.
 */
package com.briteren.curato.view.calendar;

/**
 * A tap on a SwitchButton, run after the touch ends: toggles it like a click.
 */
class TapRunnable implements Runnable {
    final SwitchButton button;

    TapRunnable(SwitchButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.performClick();
    }
}
