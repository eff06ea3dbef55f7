/*
 * Holds a page of reports: a total and a list of ReportInfoBean entries, each with author, type,
 * content, work plan, dates, read and comment counts, and attached files. Getters return fields
 * unchanged, and the fields are also public, so callers may read either.
 */
package com.briteren.curato.bean.report;

import java.io.Serializable;
import java.util.List;

public class ReportListBean implements Serializable {

    /**
     * Typed as Number rather than int, so callers convert with intValue or similar; it stays null
     * until set.
     */
    public Number total;

    public List<ReportInfoBean> list;

    /**
     * Static nested, so a report entry can be created without a ReportListBean instance.
     */
    public static class ReportInfoBean implements Serializable {
        /**
         * id : 报告ID
         * user_id : 用户ID
         * department_id : 部门ID
         * type : 报告类型
         * content : content
         * thumb_url : sly.jpg
         * sex : 1
         * create_time : 1622349321
         * read_num : test
         * files : [{"id":"文件ID","url":"www.baidu.com"}]
         */

        public String id;
        public String user_id;
        public String department_id;
        public String type;
        public String content;
        public String thumb_url;
        public int sex;
        public String name;
        public String create_time;
        public String update_time;
        public String read_list;
        public String report_date;//日报日期
        public String report_end_date;//周报/日报结束的日期
        public String work_plan;//工作计划
        public String read_num;
        public String comment_num;
        public List<FileInfo> files;
        /**
         * user_id, sex, files and read_status have no getter and are read as public fields.
         */
        public int read_status;

        public String getId() {
            return id;
        }

        public String getDepartment_id() {
            return department_id;
        }

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getWork_plan() {
            return work_plan;
        }

        public String getReport_date() {
            return report_date;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getName() {
            return name;
        }

        public String getThumb_url() {
            return thumb_url;
        }

        public String getComment_num() {
            return comment_num;
        }

        public String getRead_num() {
            return read_num;
        }

        public String getRead_list() {
            return read_list;
        }

        public String getReport_end_date() {
            return report_end_date;
        }

        /**
         * FileInfo is a non-static inner class, so each instance needs an enclosing
         * ReportInfoBean; serializing a FileInfo also writes that enclosing bean through its
         * hidden outer reference.
         */
        public class FileInfo implements Serializable {

            public String id;
            public String url;
        }
    }
}
