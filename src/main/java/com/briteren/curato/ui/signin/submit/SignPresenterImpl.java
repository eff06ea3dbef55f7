/*
 * Presenter for sign-in submission; it forwards the view's submit and detail requests to the
 * model, each time with a new callback that reports back to the view in the package-visible view
 * field.
 */
package com.briteren.curato.ui.signin.submit;

import android.content.Context;

import java.io.File;
import java.util.List;

public class SignPresenterImpl implements SignContract.SignPresenter{

    private SignModel model;
    SignContract.SignView view;

    public SignPresenterImpl(SignContract.SignView view, SignModel model) {
        this.view = view;
        this.model = model;
        // The view receives this presenter before the constructor returns.
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void submitSignIn(Context context, String client, String location, String longitude, String latitude,
                             String recordTime, String detail, String remarks, List<File> attachments) {
        model.requestSignIn(context, client, location, longitude, latitude, recordTime, detail,
                remarks, attachments, new SignCallback(this));
    }

    @Override
    public void loadDetail(Context context, String id) {
        model.requestDetail(context, id, new SignDetailCallback(this));
    }
}
