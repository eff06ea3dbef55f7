/*
 * Forwards a click on the whole report card to the owning card's openReportList.
 */
package com.briteren.curato.ui.home.card;

import android.view.View;

class OpenReportClickListener implements View.OnClickListener {

    final ReportCard owner;

    OpenReportClickListener(ReportCard owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openReportList();
    }
}
