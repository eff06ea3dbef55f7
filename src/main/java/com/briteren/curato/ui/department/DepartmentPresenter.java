/*
 * Presenter for the address book: it registers itself with the view and, on load, passes the
 * view's root View and a new DepartmentResultHandler to the loader.
 */
package com.briteren.curato.ui.department;

import android.content.Context;

public class DepartmentPresenter implements DepartmentContract.Presenter {

    DepartmentContract.View2 view;
    DepartmentLoader loader;

    public DepartmentPresenter(DepartmentContract.View2 view, DepartmentLoader loader) {
        this.view = view;
        this.loader = loader;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void load(final Context context) {
        // Each call gets a new handler carrying the Context it needs to read the stored company
        // name and id.
        loader.load(context, view.getView(), new DepartmentResultHandler(this, context));
    }

}
