/*
 * Links the add-department view to DeptModel: addDept forwards its arguments with a new
 * AddDeptListener, which reports success or failure to the view.
 */
package com.briteren.curato.ui.dept.add;

import android.content.Context;

public class DeptPresenter implements DeptContract.Presenter {
    DeptContract.View2 view;
    private DeptModel model;

    public DeptPresenter(DeptContract.View2 contact, DeptModel model) {
        this.view = contact;
        this.model = model;
        // Registers with the view after both fields are set.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void addDept(Context c, String deptName, String memberId, String parentId) {
        model.addDept(c, deptName, memberId, parentId, new AddDeptListener(this));
    }
}
