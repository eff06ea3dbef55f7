/*
 * Sends one new announcement as a form with text fields, recipients and picture files.
 * BaseCallback takes the fields from getParams and the files from getFiles, then calls onSuccess
 * or onFailure. Success forwards the raw info; failure shows a toast from the parsed ErrorBean and
 * forwards that bean.
 */
package com.briteren.curato.ui.notice.publish;

import android.content.Context;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;
import com.briteren.curato.utils.ToastUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends a new announcement with its text fields, recipients and picture files.
 */
class PublishNoticeCallback extends BaseCallback {

    final NoticePublisher model;
    final String title;
    final String content;
    final String level;
    final String sDate;
    final String eDate;
    final String author;
    final String sendAll;
    final String departmentIds;
    final String userIds;
    /**
     * May be null, in which case no files are sent.
     */
    final List<File> pictures;
    final DataCallback<String> callback;

    PublishNoticeCallback(NoticePublisher model, Context context, String title, String content, String level,
                          String sDate, String eDate, String author, String sendAll, String departmentIds,
                          String userIds, List<File> pictures, DataCallback<String> callback) {
        super(context);
        this.model = model;
        this.title = title;
        this.content = content;
        this.level = level;
        this.sDate = sDate;
        this.eDate = eDate;
        this.author = author;
        this.sendAll = sendAll;
        this.departmentIds = departmentIds;
        this.userIds = userIds;
        this.pictures = pictures;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        // Every field is put exactly as given, so empty strings still reach the server as keys.
        params.put("token", getToken());
        params.put("title", title);
        params.put("content", content);
        params.put("level", level);
        params.put("s_date", sDate);
        params.put("e_date", eDate);
        params.put("author", author);
        params.put("send_all", sendAll);
        // Singular keys, but each holds the comma-separated id list given to publish.
        params.put("department_id", departmentIds);
        params.put("user_id", userIds);
        return params;
    }

    /**
     * Each picture is keyed by its index: file0, file1, ... in list order.
     */
    @Override
    protected Map<String, File> getFiles() {
        // LinkedHashMap keeps insertion order, so the files follow list order; three pictures
        // become file0, file1 and file2 in that order.
        Map<String, File> files = new LinkedHashMap<>();
        // A null list gives an empty map rather than null.
        if (pictures != null) {
            for (int i = 0; i < pictures.size(); i++) {
                files.put("file" + i, pictures.get(i));
            }
        }
        return files;
    }

    @Override
    protected void onSuccess(String info) {
        // The server's info is passed on as a string; the view reads it.
        if (callback != null) callback.onSuccess(info);
    }

    @Override
    protected void onFailure(String msg) {
        // The body is read as ErrorBean JSON so the toast can offer both texts.
        ErrorBean error = new Gson().fromJson(msg, ErrorBean.class);
        ToastUtils.showLocalizedToast(context, error.msg, error.msg_en);
        if (callback != null) callback.onFailure(error);
    }

    @Override
    protected String getUrl() {
        return "https://saas.service.example/application.php/Home/Notice/addNotice";
    }

}
