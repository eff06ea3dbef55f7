/*
 * Declares the role screen's pair: the presenter loads roles for a type string, and the view
 * receives the resulting RoleBean list.
 */
package com.briteren.curato.ui.g.i;

import android.content.Context;

import com.briteren.curato.bean.employee.RoleBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

import java.util.List;

public interface RoleContract {
    interface View2 extends BaseView<Presenter>{
        void showRoles(List<RoleBean> beans);
    }

    interface Presenter extends BasePresenter{
        void loadRoles(Context context, String type);
    }
}
