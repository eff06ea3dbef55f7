// Stand-in for AMap search's LocalWeatherLive: current weather of a city.
package com.amap.api.services.weather;

public class LocalWeatherLive {
    /**
     * Always empty here, unlike AMap, whose search fills it.
     */
    private String weather = "";
    private String temperature = "";

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }
}
