/*
 * Binds the older login screen to FirstLoginModel. Construction registers the presenter on the
 * view, and login hands the credentials to the model with a fresh FirstLoginListener, which
 * reports back through view.
 */
package com.briteren.curato.ui.login.first;

import android.content.Context;

public class FirstLoginPresenterImpl implements FirstLoginPresenter {

    FirstLoginView view;
    private FirstLoginModel model;

    public FirstLoginPresenterImpl(FirstLoginView view, FirstLoginModel model) {
        this.view = view;
        this.model = model;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void login(Context context, String companyNumber, String account, String password) {
        model.login(context, companyNumber, account, password, "", new FirstLoginListener(this));
    }

}
