/*
 * Contract for the staff list page: the view supplies the status view used during loading, then
 * receives either the employee list or an error call.
 */
package com.briteren.curato.ui.staff;

import android.content.Context;
import android.view.View;

import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

import java.util.List;

/**
 * 员工列表页面
 */
public interface StaffContract {

    //通过此接口将控制器的行为绑定到视图
    interface View2 extends BaseView<BasePresenter> {

        /**
         * This View is passed to the loader as the request's status view.
         */
        View getSelectView();

        void showStaff(List<EmployeeBean.OneEmployeeBean> beans);

        void showError();
    }

    //Presenter统一接口
    interface Presenter extends BasePresenter {
        void load(final Context context);
    }

}
