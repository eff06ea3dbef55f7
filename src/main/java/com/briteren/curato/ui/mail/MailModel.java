/*
 * Turns each mail action into its own BaseCallback subclass and sends it at once; the model holds
 * no state and only forwards the already split id strings and files. The four methods take their
 * arguments in different orders, so each call must be checked against the matching constructor
 * when it is changed.
 */
package com.briteren.curato.ui.mail;

import android.content.Context;

import com.briteren.curato.bean.mail.MailListBean;
import com.briteren.curato.ui.DataCallback;

import java.io.File;
import java.util.List;

public class MailModel {


    public void sendMail(Context context, boolean toCompany, boolean ccToCompany, String title, String content,
                         String departmentIds, String userIds, String ccDepartmentIds, String ccUserIds,
                         String preAttachments, List<File> files, DataCallback<String> callback) {
        new MailAddCallback(this, context, title, content, toCompany, departmentIds, userIds, ccToCompany,
                ccDepartmentIds, ccUserIds, preAttachments, files, callback).sendRequest();
    }

    /**
     * userIds comes before departmentIds here, and SendMailPresenterImpl follows that order; the
     * constructor receives them as departmentIds, then userIds.
     */
    public void saveDraft(Context context, String title, String content, boolean toCompany, boolean ccToCompany, String userIds,
                          String departmentIds, String ccUserIds, String ccDepartmentIds, int sendType, String parentId,
                          List<File> files, DataCallback<String> callback) {
        new MailSaveDraftCallback(this, context, title, content, toCompany, departmentIds, userIds, ccToCompany,
                ccDepartmentIds, ccUserIds, sendType, parentId, files, callback).sendRequest();
    }

    /**
     * Same userIds-before-departmentIds order as saveDraft; the callback receives a MailListBean
     * parsed from the reply rather than raw text.
     */
    public void updateDraft(Context context, String title, String content, boolean toCompany, boolean ccToCompany, String userIds,
                            String departmentIds, String ccUserIds, String ccDepartmentIds, String preAttachments, String id,
                            List<File> files, DataCallback<MailListBean> callback) {
        new MailUpdateDraftCallback(this, context, id, title, content, toCompany, departmentIds, userIds, ccToCompany,
                ccDepartmentIds, ccUserIds, preAttachments, files, callback).sendRequest();
    }

    /**
     * Here departmentIds precede userIds, and id moves after title and content when handed to the
     * constructor.
     */
    public void sendFromDraft(Context context, boolean toCompany, boolean ccToCompany, String id, String title, String content, String departmentIds,
                              String userIds, String ccDepartmentIds, String ccUserIds, String preAttachments, List<File> files, DataCallback<String> callback) {
        new MailSendDraftCallback(this, context,  title, content, id, toCompany, departmentIds, userIds, ccToCompany,
                ccDepartmentIds, ccUserIds, preAttachments, files, callback).sendRequest();
    }
}
