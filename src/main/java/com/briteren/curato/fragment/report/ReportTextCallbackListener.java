/*
 * Passes text sent from the report input popup straight to the fragment's sendComment.
 */
package com.briteren.curato.fragment.report;

import com.briteren.curato.popup.ReportInputPopup;

class ReportTextCallbackListener implements ReportInputPopup.OnReportSendListener {
    final ReportDetailFragment fragment;

    ReportTextCallbackListener(ReportDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSend(String text) {
        fragment.sendComment(text);
    }
}
