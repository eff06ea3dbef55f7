/*
 * Passes calendar events to the date controller. Picking a day selects it and reloads that day's
 * info, while paging shows the new month and schedules a delayed header refresh.
 */
package com.briteren.curato.controller.home;

import com.briteren.curato.view_calendar.CalendarSelectListener;

class DateCalendarListener implements CalendarSelectListener {

    final DateController controller;

    DateCalendarListener(DateController controller){
        this.controller = controller;
    }

    @Override
    public void onDaySelected(int year, int month, int day) {
        controller.setSelectedDate(year, month + 1, day);
        controller.presenter.loadDateInfo(controller.context,true,controller.selectedDate);  //刷新这天任务
    }

    @Override
    public void onPageChanged(int year, int month, int day) {
        controller.showMonth(year, month + 1);
        // Removing the pending task first means rapid paging triggers a single refresh, one second
        // after the last page change.
        controller.handler.removeCallbacks(controller.refreshTask);
        controller.handler.postDelayed(controller.refreshTask, 1000);
    }
}
