/*
 * Connects the apply-menu view to ApplyMenuModel. Each load call hands the model a fresh listener
 * that routes the result back to the matching view method. The constructor registers this
 * presenter with the view, so the view must be non-null when the presenter is built.
 */
package com.briteren.curato.ui.apply.list;

import android.content.Context;

import com.briteren.curato.ui.apply.list.ApplyMenuContract.ApplyMenuPresenter;
import com.briteren.curato.ui.apply.list.ApplyMenuContract.ApplyMenuView;

public class ApplyMenuPresenterImpl implements ApplyMenuPresenter {

    /**
     * Package-visible so that the listener classes can reach the view.
     */
    ApplyMenuView view;
    private ApplyMenuModel model;

    public ApplyMenuPresenterImpl(ApplyMenuView view, ApplyMenuModel model) {
        this.view = view;
        this.model = model;

        this.view.setPresenter(this);
    }

    @Override
    public void loadApplyMenu(Context context) {
        model.loadApplyMenu(context, new ApplyMenuListener(this));
    }

    @Override
    public void loadApprovalMenu(Context context) {
        model.loadApprovalMenu(context, new ApprovalMenuListener(this));
    }

    @Override
    public void start() {

    }
}
