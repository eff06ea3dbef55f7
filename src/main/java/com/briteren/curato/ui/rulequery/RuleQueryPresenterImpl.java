/*
 * Links the rule query view to its model; each loadRules call hands the model a new callback that
 * writes the result back to the view.
 */
package com.briteren.curato.ui.rulequery;

import android.content.Context;

public class RuleQueryPresenterImpl implements RuleQueryContract.RuleQueryPresenter {

    private RuleQueryModel model;
    /**
     * Package-visible so RuleQueryCallback can reach the view.
     */
    RuleQueryContract.RuleQueryView view;

    public RuleQueryPresenterImpl(RuleQueryContract.RuleQueryView view, RuleQueryModel model) {
        this.view = view;
        this.model = model;
        // The view receives its presenter during construction.
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadRules(Context context) {
        model.requestRules(context, new RuleQueryCallback(this));
    }
}
