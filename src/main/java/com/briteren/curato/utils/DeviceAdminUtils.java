/*
 * Drops this app's device-admin right, identified by the AdminReceiver component.
 */
package com.briteren.curato.utils;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import com.briteren.curato.receiver.AdminReceiver;

/**
 * 设备管理员: the kiosk becomes device admin (AdminReceiver) to switch the screen off on a timer.
 */
public class DeviceAdminUtils {

    /**
     * 删除设备管理员: gives up the admin right, if it is held.
     */
    public static void removeDeviceAdmin(Context context) {
        DevicePolicyManager manager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName componentName = new ComponentName(context, AdminReceiver.class);
        // removeActiveAdmin runs only when the manager exists and the right is held.
        if (manager != null && manager.isAdminActive(componentName)) {
            manager.removeActiveAdmin(componentName);
        }
    }
}
