/*
 * Defines the pair of interfaces for the department screen: the Presenter starts an update or a
 * delete, and the View receives a success or failure call for each of those two operations.
 */
package com.briteren.curato.ui.dept;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface DeptContract {
    interface View extends BaseView<BasePresenter> {

        void onUpdateSucceeded();

        void onUpdateFailed();

        void onDeleteSucceeded();

        void onDeleteFailed();
    }

    interface Presenter extends BasePresenter {

        void updateDept(Context context, String name, String departmentId, String parentId);

        void deleteDept(Context context, String departmentId);
    }
}
