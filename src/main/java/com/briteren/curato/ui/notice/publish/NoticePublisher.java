/*
 * Model of the editor. Each publish builds one PublishNoticeCallback and sends it.
 */
package com.briteren.curato.ui.notice.publish;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

import java.io.File;
import java.util.List;

/**
 * Model of the announcement editor.
 */
public class NoticePublisher {

    public void publish(Context context, String title, String content, String level, String sDate, String eDate,
                        String author, String sendAll, String departmentIds, String userIds, List<File> pictures,
                        DataCallback<String> callback) {
        // Every argument goes unchanged into the request, whose getParams and getFiles build the
        // form.
        new PublishNoticeCallback(this, context, title, content, level, sDate, eDate, author, sendAll,
                departmentIds, userIds, pictures, callback).sendRequest();
    }

}
