/*
 * Connects the department view to DepartmentModel. Each action is forwarded to the model along
 * with a new listener that holds this presenter. Those listeners later reach back through the view
 * field to update the screen.
 */
package com.briteren.curato.ui.g.h;

import android.content.Context;

public class DepartmentPresenter implements DepartmentContract.Presenter {

    /**
     * Package-private so that DepListListener and ChangeDeptListener can call the view directly.
     */
    DepartmentContract.View2 view;
    private DepartmentModel model;

    public DepartmentPresenter(DepartmentContract.View2 view, DepartmentModel model) {
        this.view  = view;
        this.model = model;
        // Registers itself with the view during construction, so the view can call the presenter
        // as soon as this returns.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadDepartments(Context context) {
        model.loadDepartments(context,view.getContainerView(),new DepListListener(this));
    }

    @Override
    public void changeDepartment(Context context, String departmentId, String staffs) {
        model.changeDepartment(context,departmentId,staffs, new ChangeDeptListener(this));
    }
}
