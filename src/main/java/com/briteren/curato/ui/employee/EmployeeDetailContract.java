/*
 * Contract for the employee detail page: the presenter loads by Context and user id, and the view
 * receives one OneEmployeeBean.
 */
package com.briteren.curato.ui.employee;

import android.content.Context;

import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

/**
 * 员工信息详情页
 */
public interface EmployeeDetailContract {

    //通过此接口将控制器的行为绑定到视图
    interface View2 extends BaseView<BasePresenter> {
        void showEmployee(EmployeeBean.OneEmployeeBean employeeBean);
    }

    //Presenter统一接口
    interface Presenter extends BasePresenter {
        /**
         * user_id is sent as the request's user_id parameter.
         */
        void load(final Context context, final String user_id);
    }

}
