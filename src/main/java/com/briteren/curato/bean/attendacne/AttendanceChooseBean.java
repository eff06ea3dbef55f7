/*
 * Holds one attendance category, by name and numeric id, with its head count.
 */
package com.briteren.curato.bean.attendacne;

/**
 * 出勤人数展开实体类
 */

public class AttendanceChooseBean {
    public String type;//分类
    public int typeId;
    public int count;//人数
}
