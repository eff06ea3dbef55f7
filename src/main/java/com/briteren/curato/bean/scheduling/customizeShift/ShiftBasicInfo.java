package com.briteren.curato.bean.scheduling.customizeShift;

import java.io.Serializable;
import java.util.List;

public class ShiftBasicInfo implements Serializable {
    public List<RecordWay> record_way;
    public List<AttendanceApply> attendance_apply;
    public List<RuleType> rule_type;

    /**
     * These nested types are distinct from the same-named ones in ShiftBean, so values must be
     * copied field by field between them.
     */
    public static class RecordWay {
        /**
         * id : 考勤类型 1 上下班时间  2 班次时间 3 外勤 4 打电话 5 拍照 6 面部识别
         * name : 上下班时间
         * select : 选择状态 1：已选  0 ：未选
         */
        public String id;
        public String name;
        /**
         * select holds "1" or "0" as text, so compare with equals rather than treat it as a
         * boolean.
         */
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
}
