/*
 * Keeps one first-run flag per screen guide in PrefsUtils, each under its own key, and each getter
 * and setter pair reads and writes the same key. isFlagSet treats a missing key as 1, so on a
 * fresh install every guide counts as still to show until its setter stores 0.
 */
package com.briteren.curato.utils;

import android.content.Context;

/**
 * 新手引导: one flag per guide, kept in PrefsUtils. A flag starts at 1 (guide still to show);
 * isXxxShown returns true while it is 1, and the guide writes 0 through setXxxShown once it has
 * been displayed.
 */
public class NoviceGuideUtils {

    private static boolean isFlagSet(Context context, String key) {
        // Any nonzero value counts as set, not just 1; the default 1 applies when nothing is
        // stored.
        return PrefsUtils.getLong(context, key, 1) != 0;
    }

    private static void setFlag(Context context, String key, int value) {
        // The value is stored as given, and every setter below passes its argument through
        // unchanged.
        PrefsUtils.putString(context, key, value);
    }

    /**
     * Key strings do not always follow the method names, for example "guide_message" for the email
     * guide and "guide_schedule" for shifts. Renaming a key makes its stored flag read as the
     * default 1 again, so that guide reappears for users who already saw it.
     */
    public static boolean isFirstCalendarGuideShown(Context context) {
        return isFlagSet(context, "guide_calendar");
    }

    public static void setFirstCalendarGuideShown(Context context, int value) {
        setFlag(context, "guide_calendar", value);
    }

    public static boolean isFirstSignGuideShown(Context context) {
        return isFlagSet(context, "guide_signin");
    }

    public static void setFirstSignGuideShown(Context context, int value) {
        setFlag(context, "guide_signin", value);
    }

    public static void setFirstApplyGuideShown(Context context, int value) {
        setFlag(context, "guide_approve", value);
    }

    public static boolean isFirstReportGuideShown(Context context) {
        return isFlagSet(context, "guide_report");
    }

    public static void setFirstReportGuideShown(Context context, int value) {
        setFlag(context, "guide_report", value);
    }

    public static boolean isFirstEmailGuideShown(Context context) {
        return isFlagSet(context, "guide_message");
    }

    public static void setFirstEmailGuideShown(Context context, int value) {
        setFlag(context, "guide_message", value);
    }

    public static boolean isFirstShiftGuideShown(Context context) {
        return isFlagSet(context, "guide_schedule");
    }

    public static void setFirstShiftGuideShown(Context context, int value) {
        setFlag(context, "guide_schedule", value);
    }

    public static boolean isFirstNoticeGuideShown(Context context) {
        return isFlagSet(context, "guide_notice");
    }

    public static void setFirstNoticeGuideShown(Context context, int value) {
        setFlag(context, "guide_notice", value);
    }

    public static boolean isFirstAttendanceGuideShown(Context context) {
        return isFlagSet(context, "guide_attendance");
    }

    public static void setFirstAttendanceGuideShown(Context context, int value) {
        setFlag(context, "guide_attendance", value);
    }

    public static boolean isFirstAttRuleGuideShown(Context context) {
        return isFlagSet(context, "guide_attendance_rule");
    }

    public static void setFirstAttRuleGuideShown(Context context, int value) {
        setFlag(context, "guide_attendance_rule", value);
    }

    /**
     * "guide_staff" and "guide_staff_department" are separate keys, so each staff guide is shown
     * and cleared on its own.
     */
    public static boolean isStaffStaffGuideShown(Context context) {
        return isFlagSet(context, "guide_staff");
    }

    public static void setStaffStaffGuideShown(Context context, int value) {
        setFlag(context, "guide_staff", value);
    }

    public static boolean isStaffDpGuideShown(Context context) {
        return isFlagSet(context, "guide_staff_department");
    }

    public static void setStaffDpGuideShown(Context context, int value) {
        setFlag(context, "guide_staff_department", value);
    }

    /**
     * The menu and home-page guides also have keys of their own, independent of the screen guides
     * above.
     */
    public static boolean isMenuGuideShown(Context context) {
        return isFlagSet(context, "guide_menu");
    }

    public static void setMenuGuideShown(Context context, int value) {
        setFlag(context, "guide_menu", value);
    }

    public static boolean isHomepagerGuideShown(Context context) {
        return isFlagSet(context, "guide_homepager");
    }

    public static void setHomepagerGuideShown(Context context, int value) {
        setFlag(context, "guide_homepager", value);
    }
}
