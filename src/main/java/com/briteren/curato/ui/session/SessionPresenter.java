/*
 * Connects the session view to SessionModel. The constructor registers the presenter with the
 * view. Each presenter call hands the model a new listener holding this presenter, and that
 * listener later calls the matching view method.
 */
package com.briteren.curato.ui.session;

import android.content.Context;

public class SessionPresenter implements SessionContract.Presenter {

    /**
     * Package-private, because the listeners of this package read it to report results.
     */
    SessionContract.View view;
    private SessionModel model;

    public SessionPresenter(SessionContract.View view, SessionModel model) {
        this.view = view;
        this.model = model;
        // The view must be non-null; it gets its presenter here, before any request.
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getAllDisplay(Context context) {
        model.getAllDisplay(context, new DisplayListener(this));
    }

    @Override
    public void checkPassword(Context context, String safeCode) {
        model.checkPassword(context, safeCode, new CheckPasswordListener(this));
    }

    @Override
    public void logout(Context context) {
        model.logout(context, new LogoutListener(this));
    }

}
