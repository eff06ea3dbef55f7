/*
 * Drives the sign screen by passing each of its three requests to SignDataModel along with a new
 * adapter that wraps this presenter. When a response comes back, the adapter calls the matching
 * View2 method through the package-private view field. The constructor registers the presenter
 * with the view.
 */
package com.briteren.curato.ui.attendance.sign;

import android.content.Context;

public class SignPresenter implements SignContract.Presenter {
    /**
     * Package-private so that the callback adapters in this package can call the view directly.
     */
    SignContract.View2 view;
    private SignDataModel model;

    public SignPresenter(SignContract.View2 view, SignDataModel model) {
        this.view = view;
        this.model = model;
        // The view receives this presenter during construction, before the caller has the
        // reference.
        this.view.setPresenter(this);
    }

    @Override
    public void fetchSignConfig(Context context, String longitude, String latitude, String position, String wifiCode, String wifiName) {
        // A new adapter is made for each call, so every request reports to its own adapter.
        model.requestSignConfig(context, longitude, latitude, position, wifiCode, wifiName, new SignConfigCallbackAdapter(this));
    }

    @Override
    public void fetchRecordLog(Context context, String date) {
        model.requestRecordLog(context, date, new RecordLogCallbackAdapter(this));
    }

    @Override
    public void recordWifiPosition(Context context, String longitude, String latitude, String position, String wifiCode, String wifiName) {
        model.requestWifiPosition(context, longitude, latitude, position, wifiCode, wifiName, new WifiPositionCallbackAdapter(this));
    }

    @Override
    public void start() {
    }
}
