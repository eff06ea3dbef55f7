/*
 * Both classes implement Serializable, because Java serialization needs every object in the graph
 * to implement it. A whole page of comments can therefore be written out in one piece.
 */
package com.briteren.curato.bean.report;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a report's comments (getReviewList); reviewReport answers with a single item.
 */
public class ReportDetailCommentListBean implements Serializable {

    public List<ReportCommentItemBean> list;

    public static class ReportCommentItemBean implements Serializable {
        /**
         * id : 评论ID
         * content : 评论内容
         * name : 评论人
         * thumb_url : 头像
         * sex : 1
         * create_time : 评论时间
         */

        public String id;
        public String content;
        public String name;
        public String thumb_url;
        public int sex;
        public String create_time;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getName() {
            return name;
        }

        /**
         * getDate exposes create_time under another name and returns the text exactly as sent.
         */
        public String getDate() {
            return create_time;
        }
    }
}
