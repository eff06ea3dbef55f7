package com.briteren.curato.ui.checkapply.history;

import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.checkapply.old.CheckApplyListBean;

import java.util.List;

/**
 * Subclassing keeps the List<CheckApplyListBean> type argument at runtime, so getType() returns
 * the full generic type.
 */
class CheckHistoryTypeToken extends TypeToken<List<CheckApplyListBean>> {

    final CheckHistoryModel.CheckHistoryCallback callback;

    CheckHistoryTypeToken(CheckHistoryModel.CheckHistoryCallback callback) {
        this.callback = callback;
    }
}
