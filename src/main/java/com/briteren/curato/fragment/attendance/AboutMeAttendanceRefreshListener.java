/*
 * Pull-to-refresh handler for AboutMeAttendanceFragment: each swipe asks that fragment's presenter
 * to reload daily attendance for the fragment's current date, with the refresh flag set.
 */
package com.briteren.curato.fragment.attendance;

import android.support.v4.widget.SwipeRefreshLayout;

class AboutMeAttendanceRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AboutMeAttendanceFragment fragment;

    AboutMeAttendanceRefreshListener(AboutMeAttendanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Reads presenter, activity and currentDate at refresh time, so it always uses the
        // fragment's latest date.
        fragment.presenter.loadDailyAttendance(fragment.activity, fragment.currentDate, true);
    }
}
