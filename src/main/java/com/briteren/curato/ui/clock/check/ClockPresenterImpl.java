/*
 * Sends each check through ClockModel, which is a FaceCheckModel, with a new listener that reads
 * this presenter's view field when the answer comes.
 */
package com.briteren.curato.ui.clock.check;

import android.content.Context;

import java.io.File;

public class ClockPresenterImpl implements ClockPresenter {

    ClockView view;
    private ClockModel model;

    public ClockPresenterImpl(ClockView view, ClockModel model) {
        this.view = view;
        this.model = model;
        // The view gets this presenter before the constructor returns, so view must not be null.
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void checkQRCode(Context context, String code, String time) {
        model.checkQRCode(context, code, time, new QRCodeListener(this));
    }

    @Override
    public void checkFace(Context context, File file) {
        model.checkFace(context, file, new FaceListener(this));
    }

}
