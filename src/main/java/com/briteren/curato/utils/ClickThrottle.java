/*
 * Reports whether a click comes too soon after the last accepted one. Both methods share one
 * static timestamp, so a click accepted by either one starts the wait for the other.
 */
package com.briteren.curato.utils;

/**
 * 防止快速连续点击
 */
public class ClickThrottle {

    private static long lastClickTime;

    /**
     * 3秒内再次点击 返回true
     */
    synchronized public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first call passes. A rejected click does not move the
        // timestamp, so the interval counts from the last accepted click.
        if (time - lastClickTime < 3000) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    /**
     * 在指定间隔(毫秒)内再次点击 返回true
     */
    synchronized public static boolean isFastClickWithin(int ms) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < ms) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

}
