/*
 * Reacts to a new end date picked in DoubleDateLinearLayout by updating the member report list's
 * range and reloading it.
 */
package com.briteren.curato.fragment.report;

import com.briteren.curato.view.DoubleDateLinearLayout;

class MemberEndDateListener implements DoubleDateLinearLayout.OnUpdateEndTimeListener {
    final MyReportFromMemberListFragment fragment;

    MemberEndDateListener(MyReportFromMemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateEndTime(int flag, String month, String day) {
        fragment.dateRangeLayout.setEndDate(flag, month, day);
        // Uses the same flag-month-day format as the begin date. For example, 1, "5" and "7" give
        // "1-5-7".
        fragment.setEndDate(flag + "-" + month + "-" + day);
        // Called last so the reload sees the new end date.
        fragment.reloadReports();
    }
}
