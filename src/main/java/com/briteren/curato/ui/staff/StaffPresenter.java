/*
 * Presenter for the staff list: it registers with its view and, on load, asks the loader for
 * staff, using the view's select view as the status view and a new StaffResultHandler.
 */
package com.briteren.curato.ui.staff;

import android.content.Context;

public class StaffPresenter implements StaffContract.Presenter {
    StaffContract.View2 view;
    private StaffLoader loader;

    public StaffPresenter(StaffContract.View2 view, StaffLoader loader) {
        this.view = view;
        this.loader = loader;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void load(final Context context) {
        loader.load(context, view.getSelectView(), new StaffResultHandler(this));
    }
}
