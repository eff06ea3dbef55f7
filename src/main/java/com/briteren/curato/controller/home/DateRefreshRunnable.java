/*
 * Task posted on the controller's handler that updates the calendar's month header when it runs.
 */
package com.briteren.curato.controller.home;

/**
 * 日历刷新
 */
class DateRefreshRunnable implements Runnable {

    final DateController controller;

    DateRefreshRunnable(DateController controller){
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.updateMonthHeader();
    }
}
