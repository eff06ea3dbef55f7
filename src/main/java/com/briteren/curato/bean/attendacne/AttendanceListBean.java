package com.briteren.curato.bean.attendacne;

import android.graphics.drawable.Drawable;

/**
 * 旷勤记录页面需要的item实体
 */

public class AttendanceListBean {

    public String name;//姓名
    /**
     * Holds a Drawable object, not a URL like thumb_url elsewhere.
     */
    public Drawable headIcon;//头像
    public String date;//日期
    public String calsses;//班级
    public String startWork;//上班时间
    public String endWork;//放学时间
}
