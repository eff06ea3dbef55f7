package com.briteren.curato.utils;

/**
 * 全局常量
 */
public class AppConstants {

    /** 心跳间隔: the main screen asks for new counts every 5 minutes, like the kiosk's default. */
    public static final long heartbeatIntervalMs = 5 * 60 * 1000;
}
