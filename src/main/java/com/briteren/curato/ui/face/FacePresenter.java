/*
 * Registers with its view on construction and forwards uploadFace to the model, with a
 * FaceResultCallback that later passes the server reply back to that view.
 */
package com.briteren.curato.ui.face;

import android.content.Context;

import java.io.File;

public class FacePresenter implements FaceContract.FaceView {

    private FaceModel model;
    FaceContract.FacePresenter view;

    public FacePresenter(FaceContract.FacePresenter view, FaceModel model) {
        this.view = view;
        this.model = model;
        this.view.setPresenter(this);
    }

    @Override public void start() {

    }

    @Override public void uploadFace(Context context, boolean isUrl, String url, File file) {
        model.uploadFace(context, isUrl, url, file, new FaceResultCallback(this));
    }
}
