/*
 * Sends a new message: getParams builds the form from title, content and the main and copy
 * recipients, getFiles attaches any files, and the reply text or a null error goes to the
 * DataCallback. Unlike the draft requests, recipient fields are sent even when empty, and the
 * callback is called without a null check, so it must be non-null.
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

class MailAddCallback extends BaseCallback {

    final MailModel model;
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

    MailAddCallback(MailModel model, Context context, String title, String content, boolean toCompany,
                    String departmentIds, String userIds, boolean ccToCompany, String ccDepartmentIds, String ccUserIds,
                    String preAttachments, List files, DataCallback callback) {
        super(context);
        this.model = model;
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
        return "https://saas.host.example/application.php/Home/Message/addMessage";
    }

    @Override protected Map<String, String> getParams() {
        params.put("token", getToken());
        params.put("title", title);
        params.put("content", content);
        // When toCompany is set, the company id from getCompanyId() replaces the department and
        // user lists, which are then not sent at all; otherwise both lists go out, possibly as
        // empty strings.
        if (toCompany) {
            params.put("company_id", getCompanyId());
        } else {
            params.put("department_id", departmentIds);
            params.put("user_id", userIds);
        }
        if (ccToCompany) {
            params.put("cc_company_id", getCompanyId());
        } else {
            params.put("cc_department_id", ccDepartmentIds);
            params.put("cc_user_id", ccUserIds);
        }
        // pre_attachments is added only when it is neither null nor empty.
        if (!TextUtils.isEmpty(preAttachments)) {
            params.put("pre_attachments", preAttachments);
        }

        return params;
    }

    /**
     * Names uploads file0, file1, … in list order, so a two-file list gives file0 and file1; with
     * no files it returns null instead of an empty map. Each element is cast to File, which holds
     * because MailModel passes a List<File>.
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
