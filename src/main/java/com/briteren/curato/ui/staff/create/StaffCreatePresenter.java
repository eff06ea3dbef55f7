/*
 * Connects the add-employee View to AddEmployeeModel. createStaff passes every form value
 * unchanged to the model along with a new StaffCreateListener bound to this presenter, which later
 * reports the result through the view field. The constructor registers the presenter with the view
 * through setPresenter.
 */
package com.briteren.curato.ui.staff.create;

import android.content.Context;

public class StaffCreatePresenter implements AddEmployeeContract.AddEmployeePresenter {
    @Override
    public void start() {

    }

    /**
     * Package-private so StaffCreateListener can call the view.
     */
    AddEmployeeContract.AddEmployeeView view;
    private AddEmployeeModel service;

    public StaffCreatePresenter(AddEmployeeContract.AddEmployeeView view, AddEmployeeModel service) {
        this.view = view;
        this.service = service;

        view.setPresenter(this);
    }

    @Override
    public void createStaff(Context context, String name, String gender, String password, String roleId, String phone,
                                 String email, String remark, String departmentId, String reportTo,
                                 String smsSwitch, String emailSwitch) {
        service.createStaff(context, name, gender, password, roleId, phone, email, remark, departmentId
                , reportTo, smsSwitch, emailSwitch, new StaffCreateListener(this));
    }
}
