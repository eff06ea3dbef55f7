/*
 * Supplies the List<ApplyApplyBean> type that ApplyListCallback.onSuccess passes to Gson; the
 * callback given to the constructor is stored in a field.
 */
package com.briteren.curato.ui.apply.list;

import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.apply.ApplyApplyBean;

import java.util.List;

/**
 * Subclassing keeps the List<ApplyApplyBean> type argument at runtime, so getType() returns the
 * full generic type.
 */
class ApplyTypeToken extends TypeToken<List<ApplyApplyBean>> {

    final ApplyModel.ApplyListCallback callback;

    ApplyTypeToken(ApplyModel.ApplyListCallback callback) {
        this.callback = callback;
    }
}
