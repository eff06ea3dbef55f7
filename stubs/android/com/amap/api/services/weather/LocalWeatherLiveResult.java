// Stand-in for AMap search's LocalWeatherLiveResult: the answer to a live-weather query.
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {
    private final LocalWeatherLive live;

    LocalWeatherLiveResult(LocalWeatherLive live) {
        this.live = live;
    }

    /** The live weather, or null when the search failed. */
    public LocalWeatherLive getLiveResult() {
        return live;
    }
}
