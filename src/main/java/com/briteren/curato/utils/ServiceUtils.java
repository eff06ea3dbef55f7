/*
 * Checks whether a service with a given class name appears among the running services that
 * ActivityManager reports.
 */
package com.briteren.curato.utils;

import android.app.ActivityManager;

import java.util.List;

/**
 * 服务状态
 */
public class ServiceUtils {

    /**
     * @param className the service's full class name
     * @return true when a service of that class is running in this app's process list
     */
    public static boolean isServiceRunning(ActivityManager manager, String className) {
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every entry, so the list is not cut short before a match.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // An exact, case-sensitive match on the full class name; the package of the service's
            // component is not compared.
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
