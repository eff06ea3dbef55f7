/*
 * Builds one ReadListCallback per load, applies the refresh layout and silent flag, then sends it.
 */
package com.briteren.curato.ui.notice.read;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.briteren.curato.bean.announcement.ReadListBean;
import com.briteren.curato.ui.DataCallback;

public class ReadModel {

    /**
     * read true asks for the users who have read the announcement, false for the others.
     */
    public void loadList(Context context, boolean read, String noticeId, String sinceId, String maxId, String keyword,
                         SwipeRefreshLayout refreshLayout, boolean silent, DataCallback<ReadListBean> callback) {
        // read is passed to the request, which uses it to pick the endpoint.
        ReadListCallback request = new ReadListCallback(this, context, read, noticeId, sinceId, maxId, keyword, callback);
        request.setRefreshLayout(refreshLayout);
        request.setSilent(silent);
        request.sendRequest();
    }

}
