/*
 * Receives the live weather result for IndexMenuPopup's query and writes the temperature and
 * weather text straight into the popup's temperature label, in the same format setTemperature
 * uses.
 */
package com.briteren.curato.popup;

import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;

/**
 * 实时天气查询回调，结果显示在 IndexMenuPopup 中
 */

class WeatherListener implements WeatherSearch.OnWeatherSearchListener {
    final IndexMenuPopup popup;

    WeatherListener(IndexMenuPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int rCode) {

        // Only rCode 1000 with a non-null live result updates the label; any other outcome leaves
        // it unchanged.
        if (rCode == 1000) {

            if (localWeatherLiveResult != null && localWeatherLiveResult.getLiveResult() != null) {

                LocalWeatherLive liveResult = localWeatherLiveResult.getLiveResult();

                popup.temperatureView.setText(liveResult.getTemperature() + "° " +
                        liveResult.getWeather());
            }
        }

    }

    /**
     * Left empty because searchWeather only issues live queries.
     */
    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int rCode) {

    }
}
