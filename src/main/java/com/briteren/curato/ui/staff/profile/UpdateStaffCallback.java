/*
 * Sends one partial profile update for a staff member and returns the updated profile. getParams
 * always puts the token and the user id under id, then adds each other field only when it is
 * neither null nor empty, so a caller changes one field by leaving the rest empty. On success the
 * response's info.profile object is mapped by Gson into a OneEmployeeBean for the DataCallback; on
 * failure a null error is passed.
 */
package com.briteren.curato.ui.staff.profile;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.briteren.curato.R;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;
import com.briteren.curato.utils.ResourceUtils;

import java.util.Map;

class UpdateStaffCallback extends BaseCallback {
    final EmployeeService service;
    final String userId;
    final String name;
    final String roleId;
    final String departmentId;
    final String gender;
    final String remark;
    final String email;
    final String reportTo;
    final DataCallback callback;

    UpdateStaffCallback(EmployeeService service, Context context, String userId,
                        String name, String roleId, String departmentId, String gender,
                        String remark, String email, String reportTo, DataCallback callback) {
        super(context);
        this.service = service;
        this.userId = userId;
        this.name = name;
        this.roleId = roleId;
        this.departmentId = departmentId;
        this.gender = gender;
        this.remark = remark;
        this.email = email;
        this.reportTo = reportTo;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        params.put("id", userId);
        // TextUtils.isEmpty is true for both null and "", so either one leaves the key out, and a
        // field cannot be set to empty through this path.
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (!TextUtils.isEmpty(roleId)) {
            params.put("role_id", roleId);
        }
        if (!TextUtils.isEmpty(departmentId)) {
            params.put("department_id", departmentId);
        }
        // gender arrives as the code the sex pickers send: "1" male, "2" female.
        if (!TextUtils.isEmpty(gender)) {
            params.put("gender", gender);
        }
        if (!TextUtils.isEmpty(remark)) {
            params.put("remark", remark);
        }
        if (!TextUtils.isEmpty(email)) {
            params.put("email", email);
        }
        if (!TextUtils.isEmpty(reportTo)) {
            params.put("report_to", reportTo);
        }
        return params;
    }

    @Override
    protected void onSuccess(String res) {
        // Expects a body shaped like {"info":{"profile":{...}}}; only the profile object is
        // mapped, and the rest of the response is ignored.
        JsonParser parser = new JsonParser();
        JsonObject json = parser.parse(res).getAsJsonObject();
        JsonObject info = json.getAsJsonObject("info");
        JsonObject json1 = info.getAsJsonObject("profile");
        EmployeeBean.OneEmployeeBean bean = new Gson().fromJson(json1, EmployeeBean.OneEmployeeBean.class);
        callback.onSuccess(bean);
    }

    @Override
    protected void onFailure(String res) {
        // The response body is dropped, so the update listeners receive a null ErrorBean.
        callback.onFailure(null);
    }

    @Override
    protected String getUrl() {
        return "https://portal.service.example/application.php/Home/Staff/profileUpdate";

    }
}
