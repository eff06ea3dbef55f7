/*
 * Sends an existing draft, picked by id, as a message: getParams fills the form much like a new
 * message, getFiles attaches any new files, and the reply text or a null error goes straight to
 * the DataCallback, which is called without a null check and so must be set.
 */
package com.briteren.curato.ui.mail;

import android.content.Context;
import android.text.TextUtils;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MailSendDraftCallback extends BaseCallback {

    final MailModel model;
    final String title;
    final String content;
    final String id;
    final boolean toCompany;
    final String departmentIds;
    final String userIds;
    final boolean ccToCompany;
    final String ccDepartmentIds;
    final String ccUserIds;
    final String preAttachments;
    final List files;
    final DataCallback callback;

    MailSendDraftCallback(MailModel model, Context context, String title, String content, String id, boolean toCompany,
                          String departmentIds, String userIds, boolean ccToCompany, String ccDepartmentIds, String ccUserIds,
                          String preAttachments, List files, DataCallback callback) {
        super(context);
        this.model = model;
        this.title = title;
        this.content = content;
        this.id = id;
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
        return "https://saas.host.example/application.php/Home/Message/sendFromDraft";
    }

    /**
     * title, content and id are always put, even when null or empty; of the text fields, only
     * pre_attachments is skipped when empty.
     */
    @Override protected Map<String, String> getParams() {
        params.put("token", getToken());
        params.put("title", title);
        params.put("content", content);
        params.put("id", id);
        // With toCompany true only company_id is sent for the main recipients; otherwise
        // department_id and user_id are both sent, for example as "" when the presenter found no
        // recipients.
        if (toCompany) {
            params.put("company_id", getCompanyId());
        } else {
            params.put("department_id", departmentIds);
            params.put("user_id", userIds);
        }
        // The copy recipients follow the same rule, using ccToCompany and the cc_ keys.
        if (ccToCompany) {
            params.put("cc_company_id", getCompanyId());
        } else {
            params.put("cc_department_id", ccDepartmentIds);
            params.put("cc_user_id", ccUserIds);
        }
        // The pre_attachments string is passed on as given, without parsing.
        if (!TextUtils.isEmpty(preAttachments)) {
            params.put("pre_attachments", preAttachments);
        }

        return params;
    }

    /**
     * Uploads become file0, file1, … in list order; a null or empty list gives null.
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
        callback.onSuccess(response);
    }

    @Override protected void onFailure(String response) {
        callback.onFailure(null);
    }
}
