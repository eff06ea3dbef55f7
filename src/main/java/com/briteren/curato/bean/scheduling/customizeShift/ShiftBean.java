package com.briteren.curato.bean.scheduling.customizeShift;

import java.io.Serializable;
import java.util.List;

public class ShiftBean implements Serializable {

    /**
     * id : id(更新时传)
     * rule_name : 名称
     * late_max_time : 最大晚到时间
     * late_least_time : 最小晚到时间
     * leave_max_time : 最大早走时间
     * leave_least_time : 最小早走时间
     * rule_type_index : 0
     * rule_type : {"id":"ID","name":"名称","en_name":"名称"}
     * s_record_time : 上班记录打卡时间
     * e_record_time : 下班记录打卡时间
     * record_limit_time : 打卡时限
     * record_way_indexs : 0
     * record_way : [{"id":"考勤类型 1 上下班时间  2 班次时间 3 外勤 4 打电话 5 拍照 6 面部识别","name":"上下班时间","select":"选择状态 1：已选  0 ：未选"}]
     * attendance_list : 用户考勤
     * attendance_apply : [{"id":"ID","name":"名称","en_name":"名英文"}]
     * week_day : 1
     * schedule_info : [{"id":"用户ID","schedule_name":"班次名称","cross_day":"跨天标识 1:跨天状态；0: 非跨天状态","s_time":"上班打卡时间","e_time":"下班打卡时间","week_day":"周信息","rest":"休息状态 0休息，1正常上班","s_rest_time":"休息开始时间","e_rest_time":"休息结束时间"}]
     * user_info : [{"user_id":"用户ID","user_name":"用户姓名"}]
     * confirm : 1 是否确认班次冲突 0 false ，1:true
     * rule_work_time : 最小打卡时长
     */

    public String id;
    public String rule_name;
    /**
     * All limits and times are Strings, so parse them before comparing or doing arithmetic.
     */
    public String late_max_time;
    public String late_least_time;
    public String leave_max_time;
    public String leave_least_time;
    /**
     * Index fields are Strings as well and must be parsed before use as list positions.
     */
    public String rule_type_index;
    public RuleType rule_type;
    public String s_record_time;
    public String e_record_time;
    public String record_limit_time;
    public String record_way_indexs;
    public String attendance_list;
    public String week_day;
    /**
     * confirm is the text "1" or "0", not a boolean.
     */
    public String confirm;
    public String rule_work_time;
    /**
     * user_id sits alongside user_info, which also carries user ids.
     */
    public String user_id;
    public List<RecordWay> record_way;
    public List<AttendanceApply> attendance_apply;
    public List<ScheduleItem> schedule_info;
    public List<UserInfo> user_info;

    public static class ScheduleItem {
        /**
         * id : 用户ID
         * schedule_name : 班次名称
         * cross_day : 跨天标识 1:跨天状态；0: 非跨天状态
         * s_time : 上班打卡时间
         * e_time : 下班打卡时间
         * week_day : 周信息
         * rest : 休息状态 0休息，1正常上班
         * s_rest_time : 休息开始时间
         * e_rest_time : 休息结束时间
         */
        public String id;
        public String schedule_name;
        /**
         * cross_day is "1" or "0" text, matching the javadoc values.
         */
        public String cross_day;
        public String s_time;
        public String e_time;
        public String week_day;
        /**
         * "0" here means a rest day and "1" a working day, so do not read it as true meaning rest;
         * it is also unrelated to the "-1" rest id in DefaultSchedulingInfo.
         */
        public String rest;
        public String s_rest_time;
        public String e_rest_time;
    }

    /**
     * Same shape as ShiftBasicInfo.RecordWay but a separate type; values do not convert
     * automatically between them.
     */
    public static class RecordWay {
        /**
         * id : 考勤类型 1 上下班时间  2 班次时间 3 外勤 4 打电话 5 拍照 6 面部识别
         * name : 上下班时间
         * select : 选择状态 1：已选  0 ：未选
         */
        public String id;
        public String name;
        public String select;
    }

    public static class AttendanceApply {
        /**
         * id : ID
         * name : 名称
         * en_name : 名英文
         */
        public String id;
        public String en_name;
        public String name;
    }


    public static class RuleType {
        /**
         * id : ID
         * name : 名称
         * en_name : 名称
         */
        public String id;
        public String en_name;
        public String name;
    }

    public static class UserInfo {
        /**
         * user_id : 用户ID
         * user_name : 用户姓名
         */
        public String user_id;
        public String user_name;
    }
}
