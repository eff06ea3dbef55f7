/*
 * Presenter for the employee detail page: it registers with its view and, on load, asks the loader
 * for one user. The result goes through an EmployeeResultHandler that reaches back to this
 * presenter's view.
 */
package com.briteren.curato.ui.employee;

import android.content.Context;

public class EmployeePresenter implements EmployeeDetailContract.Presenter {

    EmployeeDetailContract.View2 view;
    private EmployeeDetailLoader loader;

    public EmployeePresenter(EmployeeDetailContract.View2 view, EmployeeDetailLoader loader) {
        this.view = view;
        this.loader = loader;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void load(final Context context, final String user_id) {
        loader.load(context, user_id, new EmployeeResultHandler(this));
    }

}
