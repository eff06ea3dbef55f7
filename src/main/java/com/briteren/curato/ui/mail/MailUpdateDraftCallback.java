/*
 * Updates a saved draft, picked by id, with the current fields and files, then parses the reply
 * into a MailListBean for the DataCallback. As in the save-draft request, every text field apart
 * from token and id is dropped when null or empty, and a recipient list is replaced by a company
 * id when its flag is set. On failure a null error is passed on, and delivery of either outcome is
 * skipped when no callback is set.
 */
package com.briteren.curato.ui.mail;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.briteren.curato.bean.mail.MailListBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MailUpdateDraftCallback extends BaseCallback {

    final MailModel model;
    final String id;
    final String title;
    final String content;
    final boolean toCompany;
    final String departmentIds;
    final String userIds;
    final boolean ccToCompany;
    final String ccDepartmentIds;
    final String ccUserIds;
    final String preAttachments;
    final List files;
    final DataCallback callback;

    MailUpdateDraftCallback(MailModel model, Context context, String id, String title, String content, boolean toCompany,
                            String departmentIds, String userIds, boolean ccToCompany, String ccDepartmentIds, String ccUserIds,
                            String preAttachments, List files, DataCallback callback) {
        super(context);
        this.model = model;
        this.id = id;
        this.title = title;
        this.content = content;
        this.toCompany = toCompany;
        this.departmentIds = departmentIds;
        this.userIds = userIds;
        this.ccToCompany = ccToCompany;
        this.ccDepartmentIds = ccDepartmentIds;
        this.ccUserIds = ccUserIds;
        this.preAttachments = preAttachments;
        this.files = files;
        this.callback = callback;
    }

    @Override protected String getUrl() {
        return "https://saas.host.example/application.php/Home/Message/updateDraft";
    }

    @Override protected Map<String, String> getParams() {
        params.put("token", getToken());
        // id is always sent, even when null or empty, unlike the filtered fields below.
        params.put("id", id);
        if (!TextUtils.isEmpty(title)) {
            params.put("title", title);
        }
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        // For example, toCompany false with departmentIds "" and userIds "4,9" sends only
        // user_id=4,9 for the main recipients.
        if (toCompany) {
            params.put("company_id", getCompanyId());
        } else {
            if (!TextUtils.isEmpty(departmentIds)) {
                params.put("department_id", departmentIds);
            }
            if (!TextUtils.isEmpty(userIds)) {
                params.put("user_id", userIds);
            }
        }
        // The copy side repeats this with ccToCompany and the cc_ keys, independently of the main
        // side.
        if (ccToCompany) {
            params.put("cc_company_id", getCompanyId());
        } else {
            if (!TextUtils.isEmpty(ccDepartmentIds)) {
                params.put("cc_department_id", ccDepartmentIds);
            }
            if (!TextUtils.isEmpty(ccUserIds)) {
                params.put("cc_user_id", ccUserIds);
            }
        }
        if (!TextUtils.isEmpty(preAttachments)) {
            params.put("pre_attachments", preAttachments);
        }

        return params;
    }

    /**
     * File keys run file0, file1, … by list position; no files gives null.
     */
    @Override protected Map<String, File> getFiles() {
        if (files == null || files.isEmpty()) return null;
        Map<String, File> map = new LinkedHashMap<>();
        for (int i = 0; i < files.size(); i++) {
            map.put("file" + i, (File) files.get(i));
        }
        return map;
    }


    @Override protected void onSuccess(String response) {
        // Gson maps what getInfoObject returns for the reply onto a MailListBean, and this happens
        // even when callback is null.
        MailListBean bean = new Gson().fromJson(getInfoObject(response), MailListBean.class);
        if (callback != null) callback.onSuccess(bean);
    }

    @Override protected void onFailure(String response) {
        if (callback != null) callback.onFailure(null);
    }

}
