/*
 * Captures the button and the final state when created, so that setChecked runs with them whenever
 * run() is called.
 */
package com.briteren.curato.view.calendar;

/**
 * Gives a SwitchButton the state its thumb animation ended in.
 */
class SettleRunnable implements Runnable {
    final SwitchButton button;
    final boolean checked;

    SettleRunnable(SwitchButton button, boolean checked) {
        this.button = button;
        this.checked = checked;
    }

    @Override
    public void run() {
        button.setChecked(checked);
    }
}
