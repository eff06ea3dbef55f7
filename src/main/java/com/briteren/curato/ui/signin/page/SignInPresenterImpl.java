/*
 * Presenter for the sign-in page; on every load it takes the view's content view and progress bar
 * and passes them to the model with a new callback.
 */
package com.briteren.curato.ui.signin.page;

import android.content.Context;

public class SignInPresenterImpl implements SignInContract.SignInPresenter {

    private SignInModel model;
    SignInContract.SignInView view;

    public SignInPresenterImpl(SignInContract.SignInView view, SignInModel model) {
        this.view = view;
        this.model = model;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadSignInPage(Context context) {
        // SignInModel keeps only the first call's views and callback, so later loads reuse those.
        model.requestSignInPage(context, view.getContentView(), view.getProgressBar(), new SignInPageCallback(this));
    }
}
