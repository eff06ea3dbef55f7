/*
 * Creates one request object per call and sends it; results come back only through the given
 * DataCallback.
 */
package com.briteren.curato.ui.notice.manage;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.briteren.curato.bean.announcement.AnnouncementDetailBean;
import com.briteren.curato.ui.DataCallback;

import java.util.List;

public class AnnouncementModel {

    public void loadList(Context context, String keyword, String sinceId, String maxId, String pageSize,
                         SwipeRefreshLayout refreshLayout, boolean silent,
                         DataCallback<List<AnnouncementDetailBean>> callback) {
        // The refresh layout and silent flag are set before sendRequest, so this request already
        // uses them.
        AnnouncementListCallback request = new AnnouncementListCallback(this, context, keyword, sinceId, maxId, pageSize, callback);
        request.setRefreshLayout(refreshLayout);
        request.setSilent(silent);
        request.sendRequest();
    }

    public void deleteAnnouncement(Context context, String id, DataCallback<String> callback) {
        new DeleteAnnouncementCallback(this, context, id, callback).sendRequest();
    }

}
