/*
 * Holds one punch-in record: its type, location, time and wifi name, all as strings.
 */
package com.briteren.curato.bean.attendanceSign;

public class AttendanceSignItemBean {
    public String record_type;//1 正常打卡
    public String position;//定位地点
    public String time;//打卡时间
    public String wifi_name;

    /**
     * getType and setType read and write record_type, so the property name differs from the field
     * name.
     */
    public String getType() {
        return record_type;
    }

    public void setType(String record_type) {
        this.record_type = record_type;
    }

    public String getPosition() {
        return position;
    }

    public String getTime() {
        return time;
    }

    public String getWifi_name() {
        return wifi_name;
    }
}
