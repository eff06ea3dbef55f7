/*
 * Keeps a global, static list of the activities the app has registered, and uses it to find the
 * newest one, finish them in bulk, or restart at the login screen. Activities must call push and
 * remove themselves, because the finish methods do not take entries out of the list.
 */
package com.briteren.curato.utils;

import android.app.Activity;
import android.content.Context;

import com.briteren.curato.BaseApplication;
import com.briteren.curato.activity.login.LoginActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityStack {

    /**
     * This list is public and mutable, and it is shared by every caller across the app.
     */
    public static List<Activity> activities = new ArrayList<>();

    public static void push(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    public static boolean containsMainActivity() {
        // An empty list returns false right away.
        if (activities == null || activities.size() == 0) return false;
        for (Activity activity : activities) {
            // The match is a substring test on toString, so any activity whose text contains one
            // of these names counts.
            if (activity.toString().contains("PadMainActivity")
                    || activity.toString().contains("MainActivity")
                    || activity.toString().contains("LoginActivity")) {
                return true;
            }
        }
        return false;
    }

    public static Activity getTopActivity() {
        // The newest entry is the last one pushed. On an empty list this calls get(-1), which
        // throws IndexOutOfBoundsException.
        return activities.get(activities.size() - 1);
    }

    public static void finishAllExcept(String clazz) {
        for (Activity activity : activities) {
            LogUtils.logError(activity.toString());
            // Either name form matches, so com.x.MainActivity and MainActivity both spare that
            // activity.
            if (activity.getClass().getName().equals(clazz)
                    || activity.getClass().getSimpleName().equals(clazz)) continue;
            activity.finish();
        }
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    /**
     * Has the same effect as finishAll, but walks the list with an explicit Iterator.
     */
    public static void finishAllActivities() {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            activity.finish();
        }
    }

    public static void restartLogin(String account) {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Login is started from the application context because every activity has just been
        // finished.
        startLogin(BaseApplication.getContext(),account);
    }

    public static void startLogin(Context context,String account) {
        LoginActivity.launch(context,account);
    }
}
