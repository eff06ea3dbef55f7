// Stand-in for AMap search's LocalWeatherLiveResult: the answer to a live-weather query.
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {
    private final WeatherSearchQuery query;
    private final LocalWeatherLive live;

    LocalWeatherLiveResult(WeatherSearchQuery query, LocalWeatherLive live) {
        this.query = query;
        this.live = live;
    }

    public WeatherSearchQuery getWeatherLiveQuery() {
        return query;
    }

    /** The live weather, or null when the search failed. */
    public LocalWeatherLive getLiveResult() {
        return live;
    }
}
