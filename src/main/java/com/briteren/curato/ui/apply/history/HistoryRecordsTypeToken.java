/*
 * Supplies the List<CheckApplyListBean> type that ApplyHistoryCallback.onSuccess hands to Gson;
 * the callback passed to the constructor is stored in a field.
 */
package com.briteren.curato.ui.apply.history;

import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.checkapply.old.CheckApplyListBean;

import java.util.List;

/**
 * Subclassing keeps the List<CheckApplyListBean> type argument at runtime, so getType() returns
 * the full generic type.
 */
class HistoryRecordsTypeToken extends TypeToken<List<CheckApplyListBean>> {

    final HistoryApplyModel.ApplyHistoryCallback callback;

    HistoryRecordsTypeToken(HistoryApplyModel.ApplyHistoryCallback callback) {
        this.callback = callback;
    }
}
