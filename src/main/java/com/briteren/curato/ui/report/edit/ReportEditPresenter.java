/*
 * Connects a report edit view to ReportEditModel. Each View2 request goes to the model with a new
 * listener bound to this presenter, and that listener later calls back through the view field. The
 * constructor registers the presenter with the view, so the view must exist first.
 */
package com.briteren.curato.ui.report.edit;

import android.content.Context;

import java.io.File;
import java.util.List;

public class ReportEditPresenter implements ReportEditContract.View2 {

    /**
     * Package-private so the listeners in this package can reach the view when responses arrive.
     */
    ReportEditContract.Presenter view;
    private ReportEditModel model;

    public ReportEditPresenter(ReportEditContract.Presenter view, ReportEditModel model) {
        this.view = view;this.model = model;

        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void submitReport(Context context, String type, String date, String sDate, String eDate, String content, String workPlan, List<File> pictures) {
        model.addReport(context, type, date, sDate, eDate, content, workPlan, pictures, new AddReportListener(this));
    }

    @Override
    public void updateReport(Context context, String reportId, String type, String date, String content, String workPlan, List<File> pictures) {
        model.updateReport(context, reportId, type, date, content, workPlan, pictures, new UpdateReportListener(this));
    }

    @Override
    public void loadReportTo(Context context) {
        model.getReportTo(context, new GetReportToListener(this));
    }

}
