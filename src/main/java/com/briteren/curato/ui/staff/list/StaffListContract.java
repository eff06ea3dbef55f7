/*
 * Pairs a staff-list presenter that loads using a context with a view that shows a UserListBean
 * and supplies the View used while loading.
 */
package com.briteren.curato.ui.staff.list;

import android.content.Context;

import com.briteren.curato.bean.employee.UserListBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface StaffListContract {
    interface Presenter extends BasePresenter{
        void loadStaffList(Context context);
    }

    interface View extends BaseView<BasePresenter>{
        void showUserList(UserListBean bean);

        android.view.View  getListView();
    }
}
