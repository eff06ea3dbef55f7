/*
 * Holds a scheduling grid. Headers give the date columns. Each row gives one user with a map of
 * RowItem shifts and a monthly summary. Both lists start empty. The checked and enabled flags on
 * headers, rows and items are optional UI state and default to false.
 */
package com.briteren.curato.bean.scheduling;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SchedulingListBean implements Serializable {

    public boolean status;
    /**
     * Both lists are initialized empty, so loops need no null check unless a list is replaced with
     * null.
     */
    public List<Header> headers = new ArrayList<>();
    public List<Row> info = new ArrayList<>();

    public static class Header {
        // 【必填】日期
        public String dateOfMonth;
        // 【必填】周几 ，一，二，三，四，五，六，日
        public String dayOfWeek;
        // 【非必填】（默认false）是否选中，有些排版需要
        public boolean isChecked;
        // 【非必填】（默认false）是否可以点击，有些排版需要
        public boolean isEnabled;
        // 【非必填】（默认false）是否为早于今天的日期，有点排版需要
        public boolean isBeforeToday;
        // 【非必填】（默认false）是否为今天，有些排版需要
        public boolean isToday;
    }

    /**
     * Header and Row are static nested types, so they can be created without an outer instance;
     * Row ids are int here, not String.
     */
    public static class Row {
        // 用户ID
        public int id;
        // 用户头像地址
        public String thumb_url;
        // 性别
        public int sex;
        // 姓名
        public String name;
        // 日程列表
        public Map<String, RowItem> schedule_list;
        // 【非必填】（默认false）是否选中，有些排版需要
        public boolean isChecked;
        // 月汇总
        public String month;
        // 【非必填】（默认false）是否可以点击，有些排版需要
        public boolean isEnabled;

        /**
         * One cell of the grid, holding the rule id, name, type and its time strings.
         */
        public static class RowItem {
            // 规则类型
            public String rule_type;
            // 班制名称
            public String rule_name;
            // 【非必填】（默认false）是否选中，有些排版需要
            public boolean isChecked;
            // 【非必填】（默认false）是否可以点击，有些排版需要
            public boolean isEnabled;
            // 规则ID
            public String rule_id;
            // 规则时间
            public List<String> rule_time;
        }
    }
}
