/*
 * Reuses the paged request of HistoryApplyModel for the approval history. getCheckHistory only
 * forwards to loadRecords, and the historyUrl override points the shared callback at the approval
 * endpoint.
 */
package com.briteren.curato.ui.checkapply.history;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.briteren.curato.bean.checkapply.old.CheckApplyListBean;
import com.briteren.curato.ui.DataCallback;
import com.briteren.curato.ui.apply.history.HistoryApplyModel;

import java.util.List;

/**
 * 审批历史Model: the same paged request as the application history, for the applications the user
 * handled.
 */
public class CheckHistoryModel extends HistoryApplyModel {

    /**
     * 获取审批历史
     *
     * @param sinceId 比它新的（list_id）
     * @param maxId   比它旧的（list_id）
     */
    public void getCheckHistory(Context context, SwipeRefreshLayout refreshView, String pageSize, String sinceId, String maxId,
                                DataCallback<List<CheckApplyListBean>> callback) {
        // Goes through the single inherited callback, so the refresh layout and the context come
        // from the first call.
        loadRecords(context, refreshView, pageSize, sinceId, maxId, callback);
    }

    @Override
    protected String historyUrl() {
        return "https://api.example/application.php/Home/Apply/getCheckHistory";
    }
}
