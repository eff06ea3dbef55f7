/*
 * Pairs the department screen's view and presenter. The presenter loads departments and moves
 * staff, and the view receives the list, supplies a container view, and is told whether a move
 * worked.
 */
package com.briteren.curato.ui.g.h;

import android.content.Context;
import android.view.View;

import com.briteren.curato.bean.employee.DepListBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface DepartmentContract {
    interface View2 extends BaseView<Presenter> {
        void showDepartments(DepListBean bean);

        /**
         * The presenter passes this view to the list request as its status view.
         */
        View getContainerView();

        void onChangeSuccess();

        void onChangeFailure();
    }

    interface Presenter extends BasePresenter {
        void loadDepartments(Context context);

        void changeDepartment(Context context, String departmentId, String staffs);
    }
}
