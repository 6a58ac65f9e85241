/*
 * Declares the Retrofit GET call for weather info: the map becomes query parameters, and the
 * parsed WeatherModel list arrives as an RxJava Observable.
 */
package com.belnorex.PixelWeather.base;

import com.belnorex.PixelWeather.db.WeatherModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ApiSite {

    @GET("tianqi-getWeatherInfo.html")
    Observable<List<WeatherModel>> getWeather(@QueryMap Map<String, String> map);
}
