// Stand-in for AMap search's LocalWeatherForecastResult: the answer to a forecast query (never
// produced here: the weather service is not available).
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {

    LocalWeatherForecastResult() {
    }
}
