/*
 * A LitePal row for one city of the search table. The full constructor sets all eight fields, and
 * the no-argument one leaves them at their defaults. Only code, name and province have getters;
 * search rows show name and province, and SearchListActivity copies all three into a saved city.
 */
package com.belnorex.PixelWeather.db;

import org.litepal.crud.LitePalSupport;

/**
 * A row of the city table, seeded from assets/city.json (keys = field names).
 */
public class CityInfo extends LitePalSupport {
    private String code;
    private String name;
    private String province;
    private String pinyin;
    private String level;//直辖市 / 副省级市 / 地级市
    private double latitude;
    private double longitude;
    /**
     * Kept as text next to pinyin; no getter reads it here.
     */
    private String solr;//排序用的拼音首字母

    public CityInfo() {
    }

    public CityInfo(String code, String name, String province, String pinyin, String level,
                    double latitude, double longitude, String solr) {
        this.code = code;
        this.name = name;
        this.province = province;
        this.pinyin = pinyin;
        this.level = level;
        this.latitude = latitude;
        this.longitude = longitude;
        this.solr = solr;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }
}
