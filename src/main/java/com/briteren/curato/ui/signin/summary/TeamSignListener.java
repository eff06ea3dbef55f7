/*
 * Adapts a team sign callback to the view: a result reaching onSuccess goes to showTeamSign
 * through the presenter, and onFailure does nothing.
 */
package com.briteren.curato.ui.signin.summary;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.sign.SignTeamBean;
import com.briteren.curato.ui.DataCallback;

class TeamSignListener implements DataCallback<SignTeamBean> {

    /**
     * Used only to reach the presenter's view.
     */
    final SignSummaryPresenterImpl presenter;

    TeamSignListener(SignSummaryPresenterImpl presenter) {

        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SignTeamBean data) {
        presenter.view.showTeamSign(data);
    }

    @Override
    public void onFailure(ErrorBean error) {

    }
}
