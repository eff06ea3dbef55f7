/*
 * Declares the staff form's view and presenter. createStaff takes every form field, including the
 * SMS and email switches as Strings, and the view hears back only success or failure, with no
 * detail.
 */
package com.briteren.curato.ui.staff.create;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

/**
 * Adding one employee from the staff form.
 */
public interface AddEmployeeContract {

    interface AddEmployeeView extends BaseView<AddEmployeePresenter> {
        void onAddSuccess();

        void onAddFailure();
    }

    interface AddEmployeePresenter extends BasePresenter {
        void createStaff(Context context, String name, String gender, String password, String roleId, String phone,
                         String email, String remark, String departmentId, String reportTo,
                         String smsSwitch, String emailSwitch);
    }
}
