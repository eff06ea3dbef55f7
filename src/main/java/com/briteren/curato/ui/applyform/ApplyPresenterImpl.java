/*
 * Drives the apply form. loadApplyPage fetches the page data for a request type, and submitApply
 * posts the form. Each forwards to ApplyModel with a new listener bound to this presenter. The
 * listeners reach the view through the package-visible view field, and the constructor registers
 * this presenter with the view.
 */
package com.briteren.curato.ui.applyform;

import android.content.Context;

import com.briteren.curato.ui.applyform.ApplyContract.ApplyPresenter;
import com.briteren.curato.ui.applyform.ApplyContract.ApplyView;

/**
 * 申请表单
 */
public class ApplyPresenterImpl implements ApplyPresenter {

    ApplyView view;
    private ApplyModel model;

    public ApplyPresenterImpl(ApplyView view, ApplyModel model) {
        this.view = view;
        this.model = model;

        this.view.setPresenter(this);
    }

    @Override
    public void submitApply(Context context, String type, String content, String title, String startTime,
                            String endTime, String carbonCopy, String dayCount, String hourCount, String childType,
                            String overtimeType, String location, String approver) {
        // All arguments are strings passed in the same order as ApplyModel.submitApply declares
        // them. Swapping two of them would still compile but would send values under the wrong
        // keys.
        model.submitApply(context, type, content, title, startTime, endTime, carbonCopy, dayCount, hourCount,
                childType, overtimeType, location, approver, new AddApplyListener(this));
    }

    @Override
    public void loadApplyPage(Context context, String type) {
        model.loadApplyPage(context, type, new ApplyPageListener(this));
    }

    @Override
    public void start() {

    }
}
