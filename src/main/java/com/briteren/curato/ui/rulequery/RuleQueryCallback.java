/*
 * Passes the rule-list request's outcome to the rule query view, which it reaches through the
 * presenter's package-visible view field.
 */
package com.briteren.curato.ui.rulequery;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class RuleQueryCallback implements DataCallback<String> {

    final RuleQueryPresenterImpl presenter;

    RuleQueryCallback(RuleQueryPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String data) {
        presenter.view.showRules(data);
    }

    @Override
    public void onFailure(ErrorBean error) {
        // The error argument is ignored, and every failure only tells the view that loading
        // failed.
        presenter.view.onLoadFailed();
    }
}
