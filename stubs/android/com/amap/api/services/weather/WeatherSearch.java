// Stand-in for AMap search's WeatherSearch: there is no weather service here, so every search
// answers on the main looper with AMapException.CODE_AMAP_SERVICE_NOT_AVAILABLE and no weather.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

public class WeatherSearch {

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int resultCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int resultCode);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WeatherSearchQuery query;
    private OnWeatherSearchListener listener;

    public WeatherSearch(Context context) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void searchWeatherAsyn() {
        final WeatherSearchQuery asked = query;
        final OnWeatherSearchListener target = listener;
        final int code = AMapException.CODE_AMAP_SERVICE_NOT_AVAILABLE;
        mainHandler.post(() -> {
            if (target == null) {
                return;
            }
            if (asked != null && asked.getType() == WeatherSearchQuery.WEATHER_TYPE_FORECAST) {
                target.onWeatherForecastSearched(new LocalWeatherForecastResult(), code);
            } else {
                // Here the result never carries live weather (getLiveResult() gives null); AMap's
                // service answers a successful search with the city's live weather.
                target.onWeatherLiveSearched(new LocalWeatherLiveResult(null), code);
            }
        });
    }
}
