/*
 * Connects the code and reset screens to PasswordResetModel. The constructor registers this object
 * with the screen, and a SendCodeListener or ResetPasswordListener reports each outcome back
 * through view.
 */
package com.briteren.curato.ui.account.passwordReset;

import android.content.Context;

/**
 * Passes the screen's input to the model with a new listener per call.
 */
public class PasswordResetPresenterImpl implements PasswordResetContract.PasswordResetView {

    /**
     * Package-private so that both listeners can reach the screen.
     */
    PasswordResetContract.PasswordResetPresenter view;
    private PasswordResetModel model;

    public PasswordResetPresenterImpl(PasswordResetContract.PasswordResetPresenter view, PasswordResetModel model) {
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
    public void sendVerifyCode(Context context, String account, String type) {
        // Each call gets its own listener, so two code requests in flight each report separately.
        model.sendCode(context, account, type, new SendCodeListener(this));
    }

    @Override
    public void resetPassword(Context context, String account, String code, String password) {
        model.resetPassword(context, account, code, password, new ResetPasswordListener(this));
    }

}
