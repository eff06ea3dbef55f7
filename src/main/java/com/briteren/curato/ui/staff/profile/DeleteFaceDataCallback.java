/*
 * Sends one request that removes a user's face data. EmployeeService builds this callback and
 * starts it, and getParams supplies the token and user id. Success passes the raw response on,
 * while failure turns the response into an ErrorBean carrying the server's error number.
 */
package com.briteren.curato.ui.staff.profile;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class DeleteFaceDataCallback extends BaseCallback {
    final EmployeeService service;
    final String userId;
    final DataCallback callback;

    DeleteFaceDataCallback(EmployeeService service, Context context, String userId, DataCallback callback) {
        super(context);
        this.service = service;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        params.put("user_id", userId);
        return params;
    }

    @Override
    protected void onSuccess(String res) {
        callback.onSuccess(res);
    }

    @Override
    protected void onFailure(String res) {
        // Parses the failure body as a JSON object and reads its integer "error" field, so a body
        // whose error is 5 yields new ErrorBean(5). DeleteFaceListener relies on this bean being
        // non-null.
        JsonParser parser = new JsonParser();
        JsonObject json = parser.parse(res).getAsJsonObject();
        int errorId = json.getAsJsonPrimitive("error").getAsInt();
        callback.onFailure(new ErrorBean(errorId));
    }

    @Override
    protected String getUrl() {
        return "https://portal.service.example/application.php/Home/User/delFaceData";

    }
}
