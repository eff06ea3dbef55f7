/*
 * Connects the about view to AboutModel: each user action becomes one model request, paired with a
 * listener that holds this presenter and later calls back into its view field.
 */
package com.briteren.curato.ui.setting.about;

import android.content.Context;

public class AboutPresenterImpl implements AboutContract.AboutPresenter {

    /**
     * Package-private so the listeners in this package can reach the view when a response arrives.
     */
    AboutContract.AboutView view;

    private AboutModel model;

    public AboutPresenterImpl(AboutContract.AboutView view, AboutModel model) {
        this.view = view;
        this.model = model;
        // Registration happens in the constructor, so the view has its presenter as soon as this
        // object exists.
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }


    @Override
    public void logout(Context context) {
        model.logout(context, new LogoutListener(this));
    }

    @Override
    public void openHelp(Context context) {
        model.getHelp(context, new HelpListener(this));
    }

    @Override
    public void openDocument(Context context, int type) {
        // type is kept in the listener and never sent with the request, because the same response
        // carries both document URLs.
        model.getDocument(context, new DocumentListener(this, type));
    }

}
