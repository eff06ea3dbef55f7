/*
 * Forwards the staff form to a new CreateStaffCallback and sends it at once; the reply goes to the
 * caller's DataCallback.
 */
package com.briteren.curato.ui.staff.create;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

/**
 * Holds no state; each call sends one Staff/create request.
 */
public class AddEmployeeModel {

    public void createStaff(Context context, String name, String gender, String password, String roleId,
                            String phone, String email, String remark, String departmentId, String reportTo,
                            String smsSwitch, String emailSwitch, DataCallback<String> callback) {
        // All arguments are Strings, so the order must match CreateStaffCallback's constructor; a
        // swap compiles but fills the wrong field.
        new CreateStaffCallback(this, context, name, gender, password, roleId, phone, email, remark, departmentId,
                reportTo, smsSwitch, emailSwitch, callback).sendRequest();
    }
}
