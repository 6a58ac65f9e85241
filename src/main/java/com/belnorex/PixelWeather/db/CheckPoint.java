package com.belnorex.PixelWeather.db;

import java.io.Serializable;

/**
 * An air monitoring point of a city (weather document key "checkPoints").
 */
public class CheckPoint implements Serializable {
    private String name;
    private String aqi;
    private String time;

    public String getName() {
        return name;
    }

    public String getAqi() {
        return aqi;
    }

    public String getTime() {
        return time;
    }
}
