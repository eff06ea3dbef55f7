/*
 * Forwards loadApplyList to ApplyModel with a new ApplyResultListener, which reads this
 * presenter's view field to show the list or reset the screen.
 */
package com.briteren.curato.ui.apply.list;

import android.content.Context;

public class ApplyPresenterImpl implements ApplyPresenter {

    /**
     * Package-visible so ApplyResultListener can reach the view.
     */
    ApplyView view;
    private ApplyModel model;

    public ApplyPresenterImpl(ApplyView view, ApplyModel model) {
        this.view = view;
        this.model = model;

        // setPresenter is called at once, so the view must be non-null when this presenter is
        // built.
        this.view.setPresenter(this);
    }

    @Override
    public void loadApplyList(Context context) {
        model.loadApplyList(context, new ApplyResultListener(this));
    }

    @Override
    public void start() {

    }
}
