package com.belnorex.PixelWeather.utils;

import com.belnorex.PixelWeather.db.CityManageSQL;

/**
 * EventBus payload for the home screen. message: 1 = show sql's city, 2 = rebuild and show it,
 * 3 = rebuild and show page 0, 9 = rebuild and show the city named name.
 */
public class MessageEvent {
    private String name;
    private CityManageSQL sql;
    private int message;

    public MessageEvent(CityManageSQL sql, int message) {
        this.sql = sql;
        this.message = message;
    }

    public MessageEvent(String name, CityManageSQL sql, int message) {
        this(sql, message);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public CityManageSQL getSql() {
        return sql;
    }

    public int getMessage() {
        return message;
    }
}
