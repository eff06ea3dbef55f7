/*
 * Sends the view's checks through FaceCheckModel, each with a new listener that later reads this
 * presenter's view field to deliver the answer.
 */
package com.briteren.curato.ui.facecheck;

import android.content.Context;

import java.io.File;

public class FaceCheckPresenter implements FaceCheckContract.Presenter {

    /**
     * Package-visible so CheckFaceListener and CheckQRCodeListener can reach the view.
     */
    FaceCheckContract.View view;
    private FaceCheckModel model;

    public FaceCheckPresenter(FaceCheckContract.View view, FaceCheckModel model) {
        this.view = view;
        this.model = model;
        // The view gets this presenter before the constructor returns, so view must not be null.
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void uploadFace(Context context, File file) {
        model.checkFace(context, file, new CheckFaceListener(this));
    }

    @Override
    public void checkQRCode(Context context, String code, String time) {
        model.checkQRCode(context, code, time, new CheckQRCodeListener(this));
    }

}
