/*
 * Prepares the attendance-rule draft held in the static AttSetRuleFragment.ruleDraft, steered by
 * the static ruleMode. resetRule gives a fresh empty draft, syncRuleFromDetail in mode 2 points
 * the draft at ShiftDetailFragment.shiftInfo, and fillRuleDefaults then fills blank fields and
 * sets AttSetRuleFragment.entranceType. fillRuleDefaults needs a non-null draft, so one of the
 * other two must run first.
 */
package com.briteren.curato.utils.scheduling;

import android.text.TextUtils;

import com.briteren.curato.bean.scheduling.customizeShift.ShiftBean;
import com.briteren.curato.fragment.scheduling.AttSetRuleFragment;
import com.briteren.curato.fragment.scheduling.ShiftDetailFragment;

/**
 * 考勤规则
 */

public class AttendanceRuleHelper {

    /**
     * Starts at -1; only the values 1 and 2 are tested. Mode 1 gives week_day the default
     * "1,2,3,4,5", and mode 2 makes syncRuleFromDetail take the detail's shift.
     */
    public static int ruleMode = -1;

    /**
     * 模式为2时，从班次详情中拿取参数
     */
    public static void syncRuleFromDetail() {
        if (ruleMode == 2) {
            // Assigns the reference, so the draft and shiftInfo become one object and edits to
            // either show in both.
            AttSetRuleFragment.ruleDraft = ShiftDetailFragment.shiftInfo;
        }
    }

    /**
     * 默认参数
     * 模式为1时如果星期没有选择，默认周一至周五
     */
    public static void fillRuleDefaults() {
        // A null ruleDraft throws NullPointerException here, and a rule_type_index that is null,
        // empty or not a number makes Integer.valueOf throw NumberFormatException.
        AttSetRuleFragment.entranceType = Integer.valueOf(AttSetRuleFragment.ruleDraft.rule_type_index);
        if (ruleMode == 1) {
            AttSetRuleFragment.ruleDraft.week_day = defaultIfEmpty(AttSetRuleFragment.ruleDraft.week_day, "1,2,3,4,5");
        } else {
            AttSetRuleFragment.ruleDraft.week_day = defaultIfEmpty(AttSetRuleFragment.ruleDraft.week_day, "");
        }
        // Each field gets its default only when null or empty; for example late_max_time ""
        // becomes "60", while "0" is kept.
        AttSetRuleFragment.ruleDraft.s_record_time = defaultIfEmpty(AttSetRuleFragment.ruleDraft.s_record_time, "60");
        AttSetRuleFragment.ruleDraft.late_least_time = defaultIfEmpty(AttSetRuleFragment.ruleDraft.late_least_time, "0");
        AttSetRuleFragment.ruleDraft.late_max_time = defaultIfEmpty(AttSetRuleFragment.ruleDraft.late_max_time, "60");
        AttSetRuleFragment.ruleDraft.leave_least_time = defaultIfEmpty(AttSetRuleFragment.ruleDraft.leave_least_time, "0");
        AttSetRuleFragment.ruleDraft.record_way_indexs = defaultIfEmpty(AttSetRuleFragment.ruleDraft.record_way_indexs, "1,2,3");
        AttSetRuleFragment.ruleDraft.attendance_list = defaultIfEmpty(AttSetRuleFragment.ruleDraft.attendance_list, "1,2,3,4");
        AttSetRuleFragment.ruleDraft.record_limit_time = defaultIfEmpty(AttSetRuleFragment.ruleDraft.record_limit_time, "12:00");
        AttSetRuleFragment.ruleDraft.rule_work_time = defaultIfEmpty(AttSetRuleFragment.ruleDraft.rule_work_time, "480");

    }

    private static String defaultIfEmpty(String value, String defValue) {
        // TextUtils.isEmpty treats both null and "" as empty.
        return TextUtils.isEmpty(value) ? defValue : value;
    }

    /**
     * 重新初始化实体对象
     */
    public static void resetRule() {
        AttSetRuleFragment.ruleDraft = null;
        // The old draft is dropped, not cleared, so a shiftInfo it was aliased to keeps its
        // values.
        AttSetRuleFragment.ruleDraft = new ShiftBean();
    }
}
