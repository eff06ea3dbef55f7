/*
 * Connects a login screen to LoginModel. The constructor registers this object with the screen,
 * and each call gets a fresh LoginListener that writes back through view.
 */
package com.briteren.curato.ui.account.login;

import android.content.Context;

/**
 * Passes the screen's input to the model; both requests answer through one LoginListener, so a
 * reloaded session reaches the screen exactly like a new login.
 */
public class LoginPresenterImpl implements LoginContract.LoginView {

    /**
     * Package-private so that LoginListener can reach the screen.
     */
    LoginContract.LoginPresenter view;
    private LoginModel model;

    public LoginPresenterImpl(LoginContract.LoginPresenter view, LoginModel model) {
        this.view = view;
        this.model = model;
        // Registering in the constructor gives the screen its presenter as soon as this object
        // exists.
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void login(Context context, String companyNumber, String account, String password, String action) {
        model.login(context, companyNumber, account, password, action, new LoginListener(this));
    }

    @Override
    public void loadLoginInfo(Context context) {
        // The context must still have a stored token, because LoginInfoCallback sends only that.
        model.loadLoginInfo(context, new LoginListener(this));
    }

}
