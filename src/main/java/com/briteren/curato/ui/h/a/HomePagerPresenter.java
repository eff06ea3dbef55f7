/*
 * Passes home page loads from the view to HomePagerModel with a new HomePagerListener; view is
 * package-private so that the listener can show results.
 */
package com.briteren.curato.ui.h.a;

import android.content.Context;

public class HomePagerPresenter implements HomePagerContract.Presenter {

    HomePagerContract.View2 view;
    private HomePagerModel          model;

    public HomePagerPresenter(HomePagerContract.View2 view, HomePagerModel model) {
        this.view  = view;
        this.model = model;
        // Registers with the view during construction, before any load can be requested.
        view.setPresenter(this);
    }

    @Override
    public void loadHomePager(Context context, boolean userTouch) {
        model.loadHomePager(context,userTouch,new HomePagerListener(this));
    }

    @Override
    public void start() {

    }
}
