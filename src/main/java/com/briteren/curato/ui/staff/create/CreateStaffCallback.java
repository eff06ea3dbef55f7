/*
 * Sends one request that creates a staff member from every field of the add-employee form. The
 * constructor only stores the form values; getParams later puts the token, the value of getUserId
 * under eid, and the eleven form fields into the inherited params map. getUrl names the create
 * endpoint, and onSuccess and onFailure forward the outcome to the DataCallback.
 */
package com.briteren.curato.ui.staff.create;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class CreateStaffCallback extends BaseCallback {
    final AddEmployeeModel service;
    final String name;
    final String gender;
    final String password;
    final String roleId;
    final String phone;
    final String email;
    final String remark;
    final String departmentId;
    final String reportTo;
    final String smsSwitch;
    final String emailSwitch;
    final DataCallback callback;

    CreateStaffCallback(AddEmployeeModel service, Context context,
                               String name, String gender, String password, String roleId, String phone,
                               String email, String remark, String departmentId, String reportTo,
                               String smsSwitch, String emailSwitch, DataCallback callback) {
        super(context);
        this.service = service;
        this.name = name;
        this.gender = gender;
        this.password = password;
        this.roleId = roleId;
        this.phone = phone;
        this.email = email;
        this.remark = remark;
        this.departmentId = departmentId;
        this.reportTo = reportTo;
        this.smsSwitch = smsSwitch;
        this.emailSwitch = emailSwitch;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        // Each key is put whatever its value, so empty form fields are included rather than
        // skipped.
        params.put("token", getToken());
        params.put("eid", getUserId());
        params.put("name", name);
        params.put("gender", gender);
        params.put("password", password);
        params.put("role_id", roleId);
        params.put("phone", phone);
        params.put("email", email);
        params.put("remark", remark);
        params.put("department_id", departmentId);
        params.put("report_to", reportTo);
        params.put("sms_switch", smsSwitch);
        params.put("email_switch", emailSwitch);
        return params;
    }

    @Override
    protected void onSuccess(String res) {
        // The raw response string is passed on unparsed.
        callback.onSuccess(res);
    }

    @Override
    protected void onFailure(String res) {
        // The response body is dropped and a null ErrorBean is passed on, so the listener must not
        // read the error.
        callback.onFailure(null);
    }

    @Override
    protected String getUrl() {
        return "https://portal.service.example/application.php/Home/Staff/create";
    }
}
