/*
 * Routes the create-rule outcome to the view held by SetRangePresenterImpl. A success sends the
 * response text to onSaveSuccess; a failure sends the parsed ErrorBean to onSaveFailed.
 */
package com.briteren.curato.ui.rulecreate;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class CreateAttendanceRuleAdapter implements DataCallback<String> {
    final SetRangePresenterImpl presenter;

    CreateAttendanceRuleAdapter(SetRangePresenterImpl presenterImpl) {
        presenter = presenterImpl;
    }

    @Override
    public void onSuccess(String result) {
        presenter.view.onSaveSuccess(result);

    }

    @Override
    public void onFailure(ErrorBean bean) {
        // The bean comes from CreateAttendanceRuleCallback's JSON parse and can be null when the
        // failure body is empty.
        presenter.view.onSaveFailed(bean);

    }
}
