/*
 * Sends the photo through FaceLoginModel with a new FaceLoginListener, which reads this
 * presenter's view field when the answer comes.
 */
package com.briteren.curato.ui.login.face;

import android.content.Context;

import java.io.File;

public class FaceLoginPresenterImpl implements FaceLoginPresenter {

    FaceLoginView view;
    private FaceLoginModel model;

    public FaceLoginPresenterImpl(FaceLoginView view, FaceLoginModel model) {
        this.view = view;
        this.model = model;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void faceLogin(Context context, File file) {
        // loginWithFace is inherited from the FaceLoginModel in ui.account.faceLogin.
        model.loginWithFace(context, file, new FaceLoginListener(this));
    }

}
