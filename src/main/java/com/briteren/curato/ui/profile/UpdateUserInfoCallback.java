/*
 * Builds the user-info update request from the seven profile fields given at construction plus the
 * user and company identifiers, which are read from preferences each time getParams runs. The
 * response is relayed to an optional DataCallback.
 */
package com.briteren.curato.ui.profile;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;
import com.briteren.curato.utils.PrefsUtils;

import java.util.Map;

class UpdateUserInfoCallback extends BaseCallback {

    final String name, sex, roleId, departmentId, phone, email, address;
    final DataCallback callback;
    final ProfileRepository repository;

    UpdateUserInfoCallback(ProfileRepository repository, Context context, String name, String sex, String roleId, String departmentId, String phone, String email, String address, DataCallback callback) {
        super(context);
        this.repository = repository;
        this.name = name;
        this.sex = sex;
        this.roleId = roleId;
        this.departmentId = departmentId;
        this.phone = phone;
        this.email = email;
        this.address = address;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        // The "user id" key, with its space, is the same key StaffListRepository reads to build
        // its cache key. Spelling it differently would read a different preference entry.
        params.put("id", PrefsUtils.getString(context, "user id"));
        params.put("company_id", PrefsUtils.getString(context, "company_id"));
        // These keys mix naming styles, with company_id next to roleId and departmentId, so copy
        // them exactly when adding fields.
        params.put("name", name);
        params.put("sex", sex);
        params.put("roleId", roleId);
        params.put("departmentId", departmentId);
        params.put("phone", phone);
        params.put("email", email);
        params.put("address", address);
        return params;
    }

    @Override
    protected void onSuccess(String response) {
        if (callback != null)
            callback.onSuccess(response);
    }

    @Override
    protected void onFailure(String errorMsg) {
        // Listeners get null rather than errorMsg.
        if (callback != null)
            callback.onFailure(null);
    }

    @Override
    protected String getUrl() {
        return "https://api.example/application.php/Home/User/updateUserInfo";
    }
}
