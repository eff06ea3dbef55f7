/*
 * Requests the role list for a given type and delivers the parsed roles. RoleModel creates one per
 * load. The base class sends the token and type from getParams, and onSuccess turns the info array
 * into RoleBean objects before calling the listener.
 */
package com.briteren.curato.ui.g.i;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.employee.RoleBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.List;
import java.util.Map;

class RoleCallback extends BaseCallback {


    final String type;
    final DataCallback<List<RoleBean>> listener;
    final RoleModel model;

    RoleCallback(RoleModel model, Context context, String type, DataCallback<List<RoleBean>> listener) {
        super(context);
        this.model    = model;
        this.type     = type;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        // type is forwarded unchanged from RolePresenter.loadRoles.
        params.put("type", type);
        return params;
    }

    @Override
    protected void onSuccess(String response) {
        Gson gson                  = new Gson();
        TypeToken<List<RoleBean>> typeToken = new RoleTypeToken(this);
        // The array from getInfoArray is parsed against List<RoleBean>, the type that
        // RoleTypeToken captures.
        List<RoleBean> roles       = gson.fromJson(getInfoArray(response), typeToken.getType());
        listener.onSuccess(roles);
    }

    @Override
    protected void onFailure(String error) {
        // The error string is not passed on, so the listener gets null.
        listener.onFailure(null);
    }

    @Override
    protected String getUrl() {
        return "https://saas.vendor.example/application.php/Home/User/getRoleList";
    }
}
