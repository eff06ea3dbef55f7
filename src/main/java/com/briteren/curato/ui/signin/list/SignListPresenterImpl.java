/*
 * Turns each load call into a repository fetch, passing a new listener bound to this presenter so
 * the response can reach the view. The constructor registers the presenter with the view through
 * setPresenter. The view field is package-visible so the listener classes can read it.
 */
package com.briteren.curato.ui.signin.list;

import android.content.Context;

public class SignListPresenterImpl implements SignListContract.SignListPresenter {

    SignListContract.SignListView view;

    private SignListRepository model;

    public SignListPresenterImpl(SignListContract.SignListView view, SignListRepository model) {
        this.view = view;
        this.model = model;

        // After this call the view holds this presenter as soon as construction ends; a null view
        // makes this line throw a NullPointerException.
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadRecords(Context context, String userId, String date, String maxId, String pageSize, boolean isSilent) {
        // A fresh listener is made per call, but the repository stores it on a reused request
        // object, so only the latest listener receives the next response.
        model.fetchRecords(context, userId, date, maxId, pageSize, isSilent, new SignInListener(this));
    }

    @Override
    public void loadNotSignIn(Context context, String departmentId, String date, String maxId, String pageSize, boolean isSilent) {
        model.fetchNotSignIn(context, departmentId, date, maxId, pageSize, isSilent, new NotSignInListener(this));
    }

    @Override
    public void loadSignIn(Context context, String departmentId, String date, String maxId, String pageSize, boolean isSilent) {
        model.fetchSignIn(context, departmentId, date, maxId, pageSize, isSilent, new RecordsListener(this));
    }

    @Override
    public void loadStat(Context context, String departmentId, String date) {
        model.fetchStat(context, departmentId, date, new StatListener(this));
    }
}
