/*
 * Reacts to a new begin date picked in DoubleDateLinearLayout by updating the member report list's
 * range and reloading it.
 */
package com.briteren.curato.fragment.report;

import com.briteren.curato.view.DoubleDateLinearLayout;

class MemberBeginDateListener implements DoubleDateLinearLayout.OnUpdateBeginTimeListener {
    final MyReportFromMemberListFragment fragment;

    MemberBeginDateListener(MyReportFromMemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateBeginTime(int flag, String month, String day) {
        fragment.dateRangeLayout.setBeginDate(flag, month, day);
        // Builds the stored string as flag-month-day. For example, flag 1, month "5" and day "7"
        // give "1-5-7".
        fragment.setBeginDate(flag + "-" + month + "-" + day);
        // The reload runs after the begin date is stored, so it uses the new range.
        fragment.reloadReports();
    }
}
