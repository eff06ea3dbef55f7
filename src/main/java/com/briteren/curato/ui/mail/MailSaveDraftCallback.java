/*
 * Saves a message as a draft: getParams builds a form in which every text field except the token
 * is optional, getFiles attaches any files, and the reply text or a null error reaches the
 * DataCallback when one is set. Empty strings from the presenter's recipient splitting are dropped
 * instead of sent, so a draft with no subject, body or recipients, sendType 1 and both company
 * flags off sends only the token.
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

class MailSaveDraftCallback extends BaseCallback {

    final MailModel model;
    final String title;
    final String content;
    final boolean toCompany;
    final String departmentIds;
    final String userIds;
    final boolean ccToCompany;
    final String ccDepartmentIds;
    final String ccUserIds;
    final int sendType;
    final String parentId;
    final List files;
    final DataCallback callback;

    MailSaveDraftCallback(MailModel model, Context context, String title, String content, boolean toCompany,
                          String departmentIds, String userIds, boolean ccToCompany, String ccDepartmentIds, String ccUserIds,
                          int sendType, String parentId, List files, DataCallback callback) {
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
        this.sendType = sendType;
        this.parentId = parentId;
        this.files = files;
        this.callback = callback;
    }

    @Override protected String getUrl() {
        return "https://saas.host.example/application.php/Home/Message/addDraft";
    }

    /**
     * Each optional value is checked with TextUtils.isEmpty, which treats null and "" alike, so
     * neither reaches the map.
     */
    @Override protected Map<String, String> getParams() {
        params.put("token", getToken());
        if (!TextUtils.isEmpty(title)) {
            params.put("title", title);
        }
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        // The company flag wins over the lists: with toCompany true, departmentIds and userIds are
        // ignored even if filled.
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
        // Any sendType other than 1 adds send_type as text, so 2 becomes "2", together with
        // parent_id set to parentId as given.
        if (sendType != 1) {
            params.put("send_type", "" + sendType);
            params.put("parent_id", parentId);
        }

        return params;
    }

    /**
     * Same file0, file1, … naming as the other mail requests; null when the list is null or empty.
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
        if (callback != null) callback.onSuccess(response);
    }

    @Override protected void onFailure(String response) {
        if (callback != null) callback.onFailure(null);
    }

}
