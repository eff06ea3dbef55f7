/*
 * Answers feature-permission checks by reading one flag per feature from the app's preferences
 * through PrefsUtils. Each check is a stateless static read of its own key. Checks can therefore
 * be called in any order, and each reflects whatever was last stored under that key. A feature
 * counts as granted only when its stored long equals exactly 1; a key that was never written reads
 * as 0 and so denies the feature.
 */
package com.briteren.curato.utils;

import android.content.Context;

/**
 * 权限check
 */

public class AuthorityPermissions {


    /**
     * 签到基本权限
     */
    public static boolean canSigninBase(Context context) {
        // Granted only for the exact value 1. Stored values such as 0, 2 or -1 all return false,
        // and the 0L default means a missing key reads as denied until a 1 has been stored.
        return PrefsUtils.getLong(context, "authority_signin_base", 0L) == 1;
    }

    /**
     * 签到统计权限
     */
    public static boolean canSigninStatistics(Context context) {
        return PrefsUtils.getLong(context, "authority_signin_statistics", 0L) == 1;
    }

    /**
     * 创建申报流程权限
     */
    public static boolean canApplyCreate(Context context) {
        return PrefsUtils.getLong(context, "authority_apply_create", 0L) == 1;
    }

    /**
     * 签核权限
     */
    public static boolean canApplyApprove(Context context) {
        return PrefsUtils.getLong(context, "authority_apply_approve", 0L) == 1;
    }

    /**
     * 签核配置权限
     */
    public static boolean canApplyApproveConfig(Context context) {
        return PrefsUtils.getLong(context, "authority_apply_approve_config", 0L) == 1;
    }


    /**
     * 员工管理权限
     */
    public static boolean canStaffManage(Context context) {
        return PrefsUtils.getLong(context, "authority_staff_manage", 0L) == 1;
    }


    /**
     * 人脸采集权限
     */
    public static boolean canStaffFaceSet(Context context) {
        return PrefsUtils.getLong(context, "authority_staff_face_set", 0L) == 1;
    }

    /**
     * 部门管理权限
     */
    public static boolean canStaffDeptManage(Context context) {
        return PrefsUtils.getLong(context, "authority_staff_dept_manage", 0L) == 1;
    }


    /**
     * 员工浏览权限为公司
     */
    public static boolean canStaffScopeCompany(Context context) {
        // The company-wide and own-department browse scopes are separate keys read independently.
        // Both, one or neither may report true, and nothing here makes them exclusive.
        return PrefsUtils.getLong(context, "authority_staff_scope_company", 0L) == 1;
    }

    /**
     * 员工浏览权限为本部门
     */
    public static boolean canStaffScopeDept(Context context) {
        return PrefsUtils.getLong(context, "authority_staff_scope_dept", 0L) == 1;
    }

    /**
     * 排班管理权限
     */
    public static boolean canScheduleManage(Context context) {
        return PrefsUtils.getLong(context, "authority_schedule_manage", 0L) == 1;
    }


    /**
     * 公告新建权限
     */
    public static boolean canNoticeCreate(Context context) {
        return PrefsUtils.getLong(context, "authority_notice_create", 0L) == 1;
    }

    /**
     * 公告管理权限
     */
    public static boolean canNoticeManage(Context context) {
        return PrefsUtils.getLong(context, "authority_notice_manage", 0L) == 1;
    }


    /**
     * 交流发布权限
     */
    public static boolean canMessageWrite(Context context) {
        return PrefsUtils.getLong(context, "authority_message_write", 0L) == 1;
    }

    /**
     * 汇报发布权限
     */
    public static boolean canReportWrite(Context context) {
        // Writing, viewing and replying to reports are three independent flags. Holding one
        // implies nothing about the others.
        return PrefsUtils.getLong(context, "authority_report_write", 0L) == 1;
    }

    /**
     * 汇报查看权限
     */
    public static boolean canReportView(Context context) {
        return PrefsUtils.getLong(context, "authority_report_view", 0L) == 1;
    }

    /**
     * 汇报回复权限
     */
    public static boolean canReportReply(Context context) {
        return PrefsUtils.getLong(context, "authority_report_reply", 0L) == 1;
    }


    /**
     * 考勤自己记录权限
     */
    public static boolean canAttendanceMine(Context context) {
        return PrefsUtils.getLong(context, "authority_attendance_mine", 0L) == 1;
    }

    /**
     * 考勤签到
     */
    public static boolean canAttendanceSignin(Context context) {
        return PrefsUtils.getLong(context, "authority_attendance_signin", 0L) == 1;
    }

    /**
     * 考勤签到统计
     */
    public static boolean canAttendanceStat(Context context) {
        return PrefsUtils.getLong(context, "authority_attendance_stat", 0L) == 1;
    }

    /**
     * 排班规则管理
     */
    public static boolean canScheduleRuleManage(Context context) {
        // Same pattern as every other check here: a new permission needs its own key, read with
        // the same 0L default and the same equals-1 test.
        return PrefsUtils.getLong(context, "authority_schedule_rule_manage", 0L) == 1;
    }

}
