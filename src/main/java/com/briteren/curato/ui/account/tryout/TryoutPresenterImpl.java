package com.briteren.curato.ui.account.tryout;

import android.content.Context;

/**
 * Connects the sign-up screen to TryoutModel. The constructor registers this object with the
 * screen, and each submit gets a fresh TryoutListener that writes back through view.
 */
public class TryoutPresenterImpl implements TryoutContract.TryoutView {

    /**
     * Package-private so that TryoutListener can reach the screen.
     */
    TryoutContract.TryoutPresenter view;
    private TryoutModel model;

    public TryoutPresenterImpl(TryoutContract.TryoutPresenter view, TryoutModel model) {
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
    public void submitTryout(Context context, String phone, String email, String companyName, String name, String verifyCode) {
        model.submitTryout(context, phone, email, companyName, name, verifyCode, new TryoutListener(this));
    }

}
