/*
 * Fetches sign summaries for one user or for a department and decodes each reply with Gson into
 * SignUserBean or SignTeamBean. Each fetch lazily builds one request object, keeps it in a public
 * field for reuse, writes the query values into it and calls sendRequest. The team request has no
 * fixed endpoint: fetchTeamSign stores one of two URLs in the object before each send, and getUrl
 * returns it.
 */
package com.briteren.curato.ui.signin.summary;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.briteren.curato.bean.sign.SignTeamBean;
import com.briteren.curato.bean.sign.SignUserBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

public class SignSummaryRepository {

    /**
     * Null until the matching fetch first runs; afterwards the same object, built with the first
     * context, serves every call.
     */
    public UserSignCallback userCallback;
    public TeamSignCallback teamCallback;

    public void fetchUserSign(Context context, String date, String userId, DataCallback<SignUserBean> listener) {
        if (userCallback == null) {
            userCallback = new UserSignCallback(context);
            userCallback.listener = listener;
        }
        // date and userId are rewritten on each call; an empty userId makes getParams fall back to
        // getUserId.
        userCallback.date = date;
        userCallback.userId = userId;
        userCallback.sendRequest();
    }

    public void fetchTeamSign(Context context, String date, String departmentId, boolean isTeam, DataCallback<SignTeamBean> listener) {
        if (teamCallback == null) {
            teamCallback = new TeamSignCallback(context);
        }
        // the flag selects the visit list or the list of those not signed in
        if (isTeam) {
            // Set on every call before sending; getUrl returns this field, which stays null on a
            // new object until one of these branches runs.
            teamCallback.url = "https://portal.example/application.php/Home/Visit/getVisitList";
        } else {
            teamCallback.url = "https://portal.example/application.php/Home/Visit/getNoSignInList";
        }
        teamCallback.departmentId = departmentId;
        teamCallback.date = date;
        teamCallback.listener = listener;
        teamCallback.sendRequest();
    }

    class UserSignCallback extends BaseCallback {

        public DataCallback<SignUserBean> listener;

        public String date;
        public String userId;

        public UserSignCallback(Context context) {
            super(context);
        }

        @Override
        protected String getUrl() {
            return "https://portal.example/application.php/Home/Visit/getUserVisitList";
        }

        @Override
        protected Map<String, String> getParams() {
            // params is reused, but token, user_id and date are all rewritten on each call, so no
            // key survives from an earlier request.
            params.put("token", getToken());
            // without an explicit user the current user is queried
            if (TextUtils.isEmpty(userId)) {
                params.put("user_id", getUserId());
            } else {
                params.put("user_id", userId);
            }
            params.put("date", date);
            return params;
        }

        @Override
        protected void onSuccess(String data) {
            Gson gson = new Gson();
            SignUserBean record = gson.fromJson(getInfoObject(data), SignUserBean.class);
            if (listener != null) listener.onSuccess(record);
        }

        @Override
        protected void onFailure(String msg) {
            if (listener != null) listener.onSuccess(null);
        }
    }

    /**
     * Shared by both team endpoints: only url tells them apart, and the same three parameter keys
     * are sent either way.
     */
    class TeamSignCallback extends BaseCallback {

        public DataCallback<SignTeamBean> listener;

        public String date;
        public String departmentId;
        public String url;

        public TeamSignCallback(Context context) {
            super(context);
        }

        @Override
        protected String getUrl() {
            // Returns whatever fetchTeamSign stored last, so the endpoint follows the most recent
            // isTeam value.
            return url;
        }

        @Override
        protected Map<String, String> getParams() {
            params.put("token", getToken());
            params.put("department_id", departmentId);
            params.put("date", date);
            return params;
        }

        @Override
        protected void onSuccess(String data) {
            Gson gson = new Gson();
            SignTeamBean record = gson.fromJson(getInfoObject(data), SignTeamBean.class);
            if (listener != null) listener.onSuccess(record);
        }

        @Override
        protected void onFailure(String msg) {
            if (listener != null) listener.onSuccess(null);
        }
    }

}
