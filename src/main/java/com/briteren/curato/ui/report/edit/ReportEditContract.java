/*
 * Pairs the two sides of the report edit screen. Presenter, which extends BaseView, receives the
 * raw response strings. View2, which extends BasePresenter, starts the add, update and report-to
 * requests with a Context and the form values.
 */
package com.briteren.curato.ui.report.edit;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

import java.io.File;
import java.util.List;

public interface ReportEditContract {

    interface Presenter extends BaseView<View2> {

        void onReportAdded(String result);

        void onReportUpdated(String result);

        void onReportToLoaded(String result);
    }

    interface View2 extends BasePresenter {

        void submitReport(Context context, String type, String date, String sDate, String eDate, String content, String workPlan, List<File> pictures);

        void updateReport(Context context, String reportId, String type, String date, String content, String workPlan, List<File> pictures);

        void loadReportTo(Context context);
    }

}
