/*
 * Holds the punch-in settings for wifi and GPS, each as an allow flag plus a config int.
 */
package com.briteren.curato.bean.attendanceSign;

public class AttendanceSignConfig {
    public int wifi_allow_record;//0 不允许 1 允许
    public int gps_allow_record;//0 不允许 1 允许
    public int wifi_config;
    public int gps_config;
}
