/*
 * Empty device-admin receiver whose component AlarmReceiver checks before it locks the screen.
 */
package com.briteren.curato.receiver;

import android.app.admin.DeviceAdminReceiver;

public class AdminReceiver extends DeviceAdminReceiver {

    public AdminReceiver() {
    }

}
