/*
 * Holds the heartbeat interval as one static value shared by the whole app; setHeartbeatTime
 * overwrites it, and readers see the latest value.
 */
package com.briteren.curato.utils;

/**
 * 全局常量
 */
public class AppConstants {

    /** 心跳间隔: the login answer's heartbeat_time; 5 minutes while a login gives none. */
    public static long heartbeatIntervalMs = 5 * 60 * 1000;

    /** Takes the login answer's heartbeat_time (seconds); none or no number gives 5 minutes. */
    public static void setHeartbeatTime(String seconds) {
        try {
            // Converts seconds to milliseconds, so "30" gives 30000. Long.parseLong also throws
            // NumberFormatException on null, so the catch covers a missing value too.
            heartbeatIntervalMs = Long.parseLong(seconds) * 1000;
        } catch (NumberFormatException e) {
            // Resets to the default, so a bad value never keeps an earlier login's interval.
            heartbeatIntervalMs = 5 * 60 * 1000;
        }
    }
}
