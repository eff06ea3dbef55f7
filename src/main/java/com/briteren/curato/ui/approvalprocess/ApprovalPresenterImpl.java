/*
 * Drives the approval-rule screen. loadCheckRule and saveCheckRule forward to ApprovalModel with a
 * new listener bound to this presenter. The listeners push results to the view through the
 * package-visible view field. The constructor registers this presenter with the view, so the view
 * must exist before the presenter is built.
 */
package com.briteren.curato.ui.approvalprocess;

import android.content.Context;

import com.briteren.curato.ui.approvalprocess.ApprovalContract.ApprovalPresenter;
import com.briteren.curato.ui.approvalprocess.ApprovalContract.ApprovalView;

/**
 * 配置审批Presenter
 */
public class ApprovalPresenterImpl implements ApprovalPresenter {

    ApprovalView view;
    private ApprovalModel model;

    public ApprovalPresenterImpl(ApprovalView view, ApprovalModel model) {
        this.view = view;
        this.model = model;

        this.view.setPresenter(this);
    }

    @Override
    public void saveCheckRule(Context context, String id, String processType, String setProcessType,
                              String applyApprover) {
        // saveCheckRule maps onto the model's saveApprovalProcess with the four string arguments
        // in the same order.
        model.saveApprovalProcess(context, id, processType, setProcessType, applyApprover, new SetProcessListener(
                this));
    }

    @Override
    public void loadCheckRule(Context context, String id) {
        model.loadApprovalProcess(context, id, new CheckRuleListener(this));
    }

    @Override
    public void start() {

    }
}
