/*
 * Publishes a notice by building a new AddNoticeCallback for each call and sending it at once; the
 * outcome reaches the given DataCallback.
 */
package com.briteren.curato.ui.calendar.notice;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

public class NoticeModel {

    /**
     * 发布公告
     */
    public void addNotice(Context c, String title, String level, String content, String sDate, String eDate, String author, final DataCallback<String> callback) {
        new AddNoticeCallback(this, c, title, level, content, sDate, eDate, author, callback).sendRequest();
    }
}
