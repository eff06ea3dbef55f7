/*
 * Connects the approval view to ApproveApi. Each presenter call forwards its arguments to the
 * matching ApproveApi method, together with a new listener that holds this controller and routes
 * the outcome back to view. The constructor registers the controller with the view, so the view
 * has its presenter once construction returns.
 */
package com.briteren.curato.ui.apply.approve;

import android.content.Context;

import java.io.File;

public class ApproveController implements ApproveContract.ApprovePresenter {

    /**
     * Package-private so the listener classes in this package can reach the view through
     * controller.view.
     */
    ApproveContract.ApproveView view;
    private ApproveApi api;

    public ApproveController(ApproveContract.ApproveView view, ApproveApi api) {
        this.view = view;
        this.api = api;
        this.view.setPresenter(this);
    }

    /**
     * Nothing is loaded here; the detail appears only after loadApplyDetail is called.
     */
    @Override
    public void start() {

    }

    @Override
    public void loadApplyDetail(Context mContext, String id) {
        // A fresh listener is made per call, although ApproveApi reuses a single callback object
        // for the detail request.
        api.loadApplyDetail(mContext, id, new ApproveDetailListener(this));
    }

    @Override
    public void setApprover(Context mContext, String listId, String userId) {
        api.setApprover(mContext, listId, userId, new SetApproverListener(this));
    }

    @Override
    public void remindApprover(Context mContext, String id, String userId) {
        api.remindApprover(mContext, id, userId, new RemindApproverListener(this));
    }

    @Override
    public void withdrawApply(Context mContext, String id) {
        api.withdrawApply(mContext, id, new WithdrawApplyListener(this));
    }

    @Override
    public void checkApply(Context mContext, String id, String comment, String check, File signImage) {
        api.checkApply(mContext, id, comment, check, signImage, new CheckApplyListener(this));
    }

}
