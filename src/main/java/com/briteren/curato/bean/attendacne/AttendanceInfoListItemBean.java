/*
 * Holds one person's attendance for one day: display fields plus a list of
 * AttendanceSumDayBean.AttendanceInfoItemBean records. The list starts out empty rather than null,
 * so records can be added without a null check.
 */
package com.briteren.curato.bean.attendacne;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttendanceInfoListItemBean implements Serializable {

    //名字
    public String name;
    //头像
    public String thumb_url;
    //日期
    public String date;
    //完整日期
    public String week_day;
    //性别
    public int sex;
    //角色名字
    public String role_name;
    //这天整体考勤记录
    public List<AttendanceSumDayBean.AttendanceInfoItemBean> itemData = new ArrayList<>();

}
