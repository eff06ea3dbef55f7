/*
 * Routes the rule update outcome to the view through the presenter's view field; unlike the rule
 * query callback, the failure path passes the parsed ErrorBean on.
 */
package com.briteren.curato.ui.ruleupdate;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class RuleUpdateCallback implements DataCallback<String> {

    final RuleUpdatePresenter presenter;

    RuleUpdateCallback(RuleUpdatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String data) {
        presenter.view.onUpdateSuccess(data);
    }

    @Override
    public void onFailure(ErrorBean error) {
        presenter.view.onUpdateFailed(error);
    }
}
