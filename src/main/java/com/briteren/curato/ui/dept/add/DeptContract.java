/*
 * Defines the add-department screen's contract: the presenter is asked to create a department, and
 * the view is only told whether it was added or failed.
 */
package com.briteren.curato.ui.dept.add;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface DeptContract {
    interface View2 extends BaseView<BasePresenter> {
        /**
         * 添加成功
         */
        void showAddSuccess();

        /**
         * 添加失败
         */
        void showAddError();
    }

    interface Presenter extends BasePresenter {
        /**
         * 添加部门
         */
        void addDept(Context c, String deptName, String memberId, String parentId);
    }
}
