/*
 * Forwards each load to SignSummaryRepository with a new listener bound to this presenter, and
 * registers with the view through setPresenter during construction.
 */
package com.briteren.curato.ui.signin.summary;

import android.content.Context;

public class SignSummaryPresenterImpl implements SignSummaryContract.SignSummaryPresenter {

    SignSummaryContract.SignSummaryView view;

    private SignSummaryRepository repository;

    public SignSummaryPresenterImpl(SignSummaryContract.SignSummaryView view, SignSummaryRepository repository) {
        this.view = view;
        this.repository = repository;

        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void loadUserSign(Context context, String date, String userId) {
        repository.fetchUserSign(context, date, userId, new UserSignListener(this));
    }

    @Override
    public void loadTeamSign(Context context, String departmentId, String date, boolean isTeam) {
        // The repository takes date before departmentId, the reverse of this method's parameter
        // order.
        repository.fetchTeamSign(context, date, departmentId, isTeam, new TeamSignListener(this));
    }
}
