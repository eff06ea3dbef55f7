/*
 * Sends the four sign-list requests and decodes each reply into a SignListBean for the given
 * DataCallback. Each fetch method lazily creates one request object of its inner callback type and
 * keeps it in a field for reuse. It then overwrites that object's listener and query fields and
 * calls sendRequest. The inner classes build the form parameters from those fields, use a fixed
 * endpoint, parse the success body with Gson and report a failure to the listener as
 * onFailure(null). Because one object serves every call of a kind, values from a call persist
 * until the next call replaces them.
 */
package com.briteren.curato.ui.signin.list;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.sign.SignListBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

public class SignListRepository {
    /**
     * Each field is null until its fetch method first runs, then holds that request object for the
     * repository's life.
     */
    private SignInCallback signInCallback;
    private StatCallback statCallback;
    private RecordsCallback recordsCallback;
    private NotSignInCallback notSignInCallback;

    public void fetchSignIn(Context context, String departmentId, String date, String maxId, String pageSize, boolean isSilent, DataCallback<SignListBean> listener) {
        // The context is used only on first creation; later calls keep the object built with the
        // first context.
        if (signInCallback == null)
            signInCallback = new SignInCallback(context);
        // Fields are assigned ahead of sendRequest; getParams and the result handlers read them
        // from this shared object, so a value not reassigned here would carry over from the last
        // call.
        signInCallback.listener = listener;
        signInCallback.setSilent(isSilent);
        signInCallback.maxId = maxId;
        signInCallback.pageSize = pageSize;
        signInCallback.departmentId = departmentId;
        signInCallback.date = date;
        signInCallback.sendRequest();
    }

    public void fetchRecords(Context context, String userId, String date, String maxId, String pageSize, boolean isSilent, DataCallback<SignListBean> listener) {
        if (recordsCallback == null)
            recordsCallback = new RecordsCallback(context);
        recordsCallback.listener = listener;
        recordsCallback.setSilent(isSilent);
        recordsCallback.maxId = maxId;
        recordsCallback.pageSize = pageSize;
        recordsCallback.userId = userId;
        recordsCallback.date = date;
        recordsCallback.sendRequest();
    }

    public void fetchNotSignIn(Context context, String departmentId, String date, String maxId, String pageSize, boolean isSilent, DataCallback<SignListBean> listener) {
        if (notSignInCallback == null)
            notSignInCallback = new NotSignInCallback(context);
        notSignInCallback.listener = listener;
        notSignInCallback.setSilent(isSilent);
        notSignInCallback.maxId = maxId;
        notSignInCallback.pageSize = pageSize;
        notSignInCallback.departmentId = departmentId;
        notSignInCallback.date = date;
        notSignInCallback.sendRequest();
    }

    /**
     * Unlike the other fetches, this one calls no setSilent, so the object keeps whatever silent
     * setting BaseCallback gives it.
     */
    public void fetchStat(Context context, String departmentId, String date, DataCallback<SignListBean> listener) {
        if (statCallback == null)
            statCallback = new StatCallback(context);
        statCallback.listener = listener;
        statCallback.departmentId = departmentId;
        statCallback.date = date;
        statCallback.sendRequest();
    }

    /**
     * Its public fields are the query state that fetchSignIn writes before each send; listener
     * receives the decoded result.
     */
    public class SignInCallback extends BaseCallback {
        public DataCallback<SignListBean> listener;
        public String maxId;
        public String pageSize;
        public String departmentId;
        public String date;

        public SignInCallback(Context context) {
            super(context);
        }

        @Override
        protected Map<String, String> getParams() {
            // params is inherited and belongs to this reused object; put replaces each key's
            // value, and every key is rewritten here, so none is left over from a previous
            // request.
            params.put("token", getToken());
            params.put("department_id", departmentId);
            params.put("date", date);
            params.put("max_id", maxId);
            params.put("page_size", pageSize);
            return params;
        }

        @Override
        protected void onSuccess(String data) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass gives Gson SignListBean's type, and Gson decodes
            // whatever getInfoObject extracts from the raw reply.
            SignListBean bean = gson.fromJson(getInfoObject(data), new TypeToken<SignListBean>() {
            }.getType());
            // The null check lets the object run with no listener set, in which case the result is
            // discarded.
            if (listener != null) listener.onSuccess(bean);
        }

        @Override
        protected void onFailure(String msg) {
            // The failure message is not passed on; the listener gets a null ErrorBean.
            if (listener != null) listener.onFailure(null);
        }

        @Override
        protected String getUrl() {
            return "https://portal.example/application.php/Home/Visit/signInStaffs";
        }
    }

    /**
     * Same parameters and decoding as SignInCallback, fed by fetchNotSignIn, differing only in its
     * endpoint.
     */
    public class NotSignInCallback extends BaseCallback {
        public DataCallback<SignListBean> listener;
        public String maxId;
        public String pageSize;
        public String departmentId;
        public String date;

        public NotSignInCallback(Context context) {
            super(context);
        }

        @Override
        protected Map<String, String> getParams() {
            params.put("token", getToken());
            params.put("department_id", departmentId);
            params.put("date", date);
            params.put("max_id", maxId);
            params.put("page_size", pageSize);
            return params;
        }

        @Override
        protected void onSuccess(String data) {
            Gson gson = new Gson();
            SignListBean bean = gson.fromJson(getInfoObject(data), new TypeToken<SignListBean>() {
            }.getType());
            if (listener != null) listener.onSuccess(bean);
        }

        @Override
        protected void onFailure(String msg) {
            if (listener != null) listener.onFailure(null);
        }

        @Override
        protected String getUrl() {
            return "https://portal.example/application.php/Home/Visit/notSignInStaffs";
        }
    }

    /**
     * Like SignInCallback but sends user_id instead of department_id; fed by fetchRecords.
     */
    public class RecordsCallback extends BaseCallback {
        public DataCallback<SignListBean> listener;
        public String maxId;
        public String pageSize;
        public String userId;
        public String date;

        public RecordsCallback(Context context) {
            super(context);
        }

        @Override
        protected Map<String, String> getParams() {
            params.put("token", getToken());
            params.put("user_id", userId);
            params.put("date", date);
            params.put("max_id", maxId);
            params.put("page_size", pageSize);
            return params;
        }

        @Override
        protected void onSuccess(String data) {
            Gson gson = new Gson();
            SignListBean bean = gson.fromJson(getInfoObject(data), new TypeToken<SignListBean>() {
            }.getType());
            if (listener != null) listener.onSuccess(bean);
        }

        @Override
        protected void onFailure(String msg) {
            if (listener != null) listener.onFailure(null);
        }

        @Override
        protected String getUrl() {
            return "https://portal.example/application.php/Home/Visit/records";
        }
    }

    /**
     * Carries only department and date: no max_id is put, and page_size is always sent as an empty
     * string.
     */
    public class StatCallback extends BaseCallback {
        public DataCallback<SignListBean> listener;
        public String departmentId;
        public String date;

        public StatCallback(Context context) {
            super(context);
        }

        @Override
        protected Map<String, String> getParams() {
            params.put("token", getToken());
            params.put("department_id", departmentId);
            params.put("date", date);
            params.put("page_size", "");
            return params;
        }

        @Override
        protected void onSuccess(String data) {
            Gson gson = new Gson();
            SignListBean bean = gson.fromJson(getInfoObject(data), new TypeToken<SignListBean>() {
            }.getType());
            if (listener != null) listener.onSuccess(bean);
        }

        @Override
        protected void onFailure(String msg) {
            if (listener != null) listener.onFailure(null);
        }

        @Override
        protected String getUrl() {
            return "https://portal.example/application.php/Home/Visit/stat";
        }
    }
}
