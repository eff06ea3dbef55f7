/*
 * Handles the location permission request made by IndexMenuPopup. Once permission is granted, it
 * starts location updates, and each fix with error code 0 puts the city into the popup and starts
 * a weather query for it.
 */
package com.briteren.curato.popup;

import android.support.annotation.NonNull;

import com.briteren.curato.callback2.PermissionCallback;
import com.briteren.curato.manager.LocationManager;

/**
 * 定位权限回调：授权后定位，显示城市并查询天气
 */
class LocationPermissionListener implements PermissionCallback {
    final IndexMenuPopup popup;

    LocationPermissionListener(IndexMenuPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {

        LocationManager.getInstance().startLocation();
        LocationManager.getInstance().setChangeListener(location -> {
            // Null fixes and nonzero error codes are skipped, leaving the labels unchanged.
            if (location == null) {
                return;
            }

            if (location.getErrorCode() == 0) {
                popup.setLocation(location.getCity());
                popup.searchWeather(location.getCity());
            }
        });
    }

    /**
     * A denial starts no lookup, so the location and temperature labels keep their layout text.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {

    }
}
