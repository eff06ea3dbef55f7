package com.briteren.curato.bean.date;

import java.io.Serializable;

/**
 * Each permission is held as an int. What a given number grants is decided by the code that reads
 * it, not here.
 */
public class AuthorityBean implements Serializable {

    /*申请发起权限*/
    public int apply_create;
    /*申请审核权限*/
    public int apply_approve;
    /*院内公告发布权限*/
    public int notice_create;
    /*管理院内公告权限*/
    public int notice_manage;
    /*教务调班与日历*/
    public int schedule_manage;
    /*导出通讯录,查看背景调查*/
    public int staff_manage;
    /*AI人脸设置*/
    public int staff_face_set;
    /*部门增删改权限*/
    public int staff_dept_manage;
    /*人员权限范围*/
    public int staff_scope_company;/*全院*/
    /**
     * Company scope and department scope are two separate flags, so both can be set at the same
     * time.
     */
    public int staff_scope_dept;/*本部*/
    /*签到管理权限*/
    public int signin_base;
    /*考勤信息统计*/
    public int signin_statistics;
    /*群发消息权限*/
    public int message_write;
    /*自主打卡权限*/
    public int attendance_signin;
    /*我的考勤*/

    public int attendance_mine;
    /*申请权限配置*/
    public int apply_approve_config;
    /*班次设置*/
    public int schedule_rule_manage;
    /*考勤统计*/
    public int attendance_stat;

    public int report_view;/*校长信箱查阅权限*/
    public int report_write;/*校长信箱举报权限*/
    public int report_reply;/*校长信箱回复权限*/

}
