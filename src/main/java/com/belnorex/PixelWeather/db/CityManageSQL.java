/*
 * One saved city, stored as a LitePal row and passed between screens as a Serializable Intent
 * extra. SearchListActivity fills code, name and province for a new row and saves it;
 * AirQualityActivity reads the name and the stored weather json. json, temperature, weatherState,
 * info and api have no setters here.
 */
package com.belnorex.PixelWeather.db;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * A saved city with its last weather document (json) and the values shown in the city list.
 */
public class CityManageSQL extends LitePalSupport implements Serializable {
    private String code;
    private String name;
    private String province;
    private String street;
    private String district;
    /**
     * Read and written through getIsLocation and setIsLocation, while isDefault uses isDefault and
     * setDefault.
     */
    private boolean isLocation;
    private boolean isDefault;
    /**
     * The whole weather document as JSON text; AirQualityActivity parses it into a WeatherModel
     * with Gson.
     */
    private String json;
    private String temperature;
    private String weatherState;
    private String info;
    private String api;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public boolean getIsLocation() {
        return isLocation;
    }

    public void setIsLocation(boolean isLocation) {
        this.isLocation = isLocation;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getJson() {
        return json;
    }

    public String getWeatherState() {
        return weatherState;
    }

    public String getInfo() {
        return info;
    }

    public String getApi() {
        return api;
    }
}
