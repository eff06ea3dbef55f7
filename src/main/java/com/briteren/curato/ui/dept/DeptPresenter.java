/*
 * Connects a department View to DeptService: each request method hands its arguments to the
 * service with a new listener bound to this presenter, and that listener later reports the outcome
 * through the view field.
 */
package com.briteren.curato.ui.dept;

import android.content.Context;

public class DeptPresenter implements DeptContract.Presenter {


    /**
     * Package-private so the update and delete listeners can reach the view directly.
     */
    DeptContract.View view;
    private DeptService service;

    public DeptPresenter(DeptContract.View view, DeptService service) {
        this.view = view;
        this.service = service;

        view.setPresenter(this);
    }

    @Override
    public void updateDept(Context context, String name, String departmentId, String parentId) {
        service.updateDept(context, name, departmentId, parentId, new UpdateDeptListener(this));
    }

    @Override
    public void deleteDept(Context context, String departmentId) {
        service.deleteDept(context, departmentId, new DeleteDeptListener(this));
    }

    @Override
    public void start() {
    }
}
