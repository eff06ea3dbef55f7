/*
 * Handles every AMap location callback for LocationManager. It logs the result and copies a
 * successful fix into the shared static locationBean. On a failed fix it marks the bean
 * unsuccessful and shows a dialog on the top activity. Whatever the outcome, including a null
 * location, the change listener is called last with the raw location.
 */
package com.briteren.curato.manager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.briteren.curato.R;
import com.briteren.curato.utils.ActivityStack;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.view.update.DialogHelper;

class LocationChangeHandler implements AMapLocationListener {

    final LocationManager manager;

    LocationChangeHandler(LocationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        manager.logLocation(aMapLocation);
        if (null != aMapLocation) {
            //errCode等于0代表定位成功，其他的为定位失败
            if (aMapLocation.getErrorCode() == 0) {
                double lng = aMapLocation.getLongitude();
                double lat = aMapLocation.getLatitude();
                // The static bean is overwritten field by field. After a failure the previous
                // name, address and coordinates remain, and only isLocationSuccess changes.
                LocationManager.locationBean.name = aMapLocation.getPoiName();
                LocationManager.locationBean.address = aMapLocation.getAddress();
                LocationManager.locationBean.latitude = lat;
                LocationManager.locationBean.longitude = lng;
                LocationManager.locationBean.city = aMapLocation.getCity();
                LocationManager.locationBean.isLocationSuccess = true;
            } else {
                //定位失败
                LocationManager.locationBean.isLocationSuccess = false;
                // Confirming the dialog stops the repeating client and then notifies the stop
                // listener if one is set. The client keeps running while the dialog is open, so
                // later failed fixes show further dialogs.
                new DialogHelper().showCancelableDialog(ActivityStack.getTopActivity(), AppUtils2.getString(R.string.common_confirm), AppUtils2.getString(R.string.location_tip2), "", false,
                        (dialog, which) -> {
                            manager.locationClient.stopLocation();
                            dialog.dismiss();
                            if (manager.stopListener != null) {
                                manager.stopListener.onStop();
                            }
                        });
            }
        } else {
            LocationManager.locationBean.isLocationSuccess = false;
        }
        if (manager.changeListener != null) {
            manager.changeListener.onLocChange(aMapLocation);
        }

    }
}
