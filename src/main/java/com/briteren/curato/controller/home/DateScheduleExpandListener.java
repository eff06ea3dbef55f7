/*
 * Receives the schedule layout's expand and collapse changes for the date controller; the callback
 * is empty, so a change causes no action.
 */
package com.briteren.curato.controller.home;

import com.briteren.curato.view_calendar.schedule.ScheduleLayout;

class DateScheduleExpandListener implements ScheduleLayout.ScheduleExpandListener {

    final DateController controller;
    DateScheduleExpandListener(DateController controller){
        this.controller = controller;
    }

    @Override
    public void onExpandStateChanged(boolean expand) {
    }
}
