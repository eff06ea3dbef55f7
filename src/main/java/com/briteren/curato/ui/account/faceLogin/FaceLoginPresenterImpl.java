/*
 * Connects the face-login screen to FaceLoginModel. The constructor registers this object with the
 * screen, and each login gets a fresh FaceLoginListener that reports back through view.
 */
package com.briteren.curato.ui.account.faceLogin;

import android.content.Context;

import java.io.File;

public class FaceLoginPresenterImpl implements FaceLoginContract.FaceLoginView {

    /**
     * Package-private so that FaceLoginListener can reach the screen.
     */
    FaceLoginContract.FaceLoginPresenter view;
    private FaceLoginModel model;

    public FaceLoginPresenterImpl(FaceLoginContract.FaceLoginPresenter view, FaceLoginModel model) {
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
    public void loginWithFace(Context context, File faceFile) {
        model.loginWithFace(context, faceFile, new FaceLoginListener(this));
    }

}
