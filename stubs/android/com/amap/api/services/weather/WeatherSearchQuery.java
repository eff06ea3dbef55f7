// Stand-in for AMap search's WeatherSearchQuery: whether live weather or a forecast is
// asked (of a city, which no service reads here).
package com.amap.api.services.weather;

public class WeatherSearchQuery {
    public static final int WEATHER_TYPE_LIVE = 1;
    public static final int WEATHER_TYPE_FORECAST = 2;

    private final int type;

    /**
     * The city is dropped here; AMap's query keeps it for getCity().
     */
    public WeatherSearchQuery(String city, int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
