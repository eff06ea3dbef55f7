/*
 * Contract pairing the address-book view with its presenter: the presenter starts loading with a
 * Context, and the result comes back through showUsers.
 */
package com.briteren.curato.ui.department;

import android.content.Context;
import android.view.View;

import com.briteren.curato.bean.employee.UserListBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

/**
 * 通讯录页面契约类
 */
public interface DepartmentContract {

    //通过此接口将控制器的行为绑定到视图
    interface View2 extends BaseView<Presenter> {

        /**
         * The returned View becomes the loader's status view; if it is a SwipeRefreshLayout, no
         * loading dialog is shown while it is refreshing.
         */
        View getView();

        void showUsers(UserListBean bean);
    }

    //Presenter统一接口
    interface Presenter extends BasePresenter {
        void load(final Context context);
    }

}
