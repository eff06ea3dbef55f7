/*
 * Gson type token for one comment item; being a subclass fixes the generic type that Gson reads at
 * runtime.
 */
package com.briteren.curato.ui.report;

import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.report.ReportDetailCommentListBean;

@SuppressWarnings("all")
class PostCommentTypeToken extends TypeToken<ReportDetailCommentListBean.ReportCommentItemBean> {
    final PostCommentCallback callback;

    PostCommentTypeToken(PostCommentCallback callback) {
        this.callback = callback;
    }
}
