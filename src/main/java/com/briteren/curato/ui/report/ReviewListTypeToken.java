/*
 * Gson type token for ReportDetailCommentListBean; the subclass fixes the generic type that Gson
 * reads at runtime.
 */
package com.briteren.curato.ui.report;

import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.report.ReportDetailCommentListBean;

@SuppressWarnings("all")
class ReviewListTypeToken extends TypeToken<ReportDetailCommentListBean> {
    final ReviewListCallback callback;

    ReviewListTypeToken(ReviewListCallback callback) {
        this.callback = callback;
    }
}
