/*
 * Shows a live clock: each run writes the current time as HH:mm:ss and posts itself again one
 * second later on the controller's handler.
 */
package com.briteren.curato.controller.home;

import android.text.format.DateFormat;

class AttendanceSignClockRunnable implements Runnable {

    final AttendanceSignController controller;

    AttendanceSignClockRunnable(AttendanceSignController controller){
        this.controller = controller;
    }

    @Override
    public void run() {
        CharSequence time = DateFormat.format("HH:mm:ss", System.currentTimeMillis());
        controller.timeText.setText(time);
        controller.handler.postDelayed(this, 1000);
    }
}
