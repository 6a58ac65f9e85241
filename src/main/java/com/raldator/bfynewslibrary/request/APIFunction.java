/*
 * Declares Retrofit endpoints that return RxJava Observables. They cover the news channel list, a
 * paged news list driven by query parameters, and a parameter lookup returning a BaseEntity that
 * wraps a string.
 */
package com.raldator.bfynewslibrary.request;

import com.raldator.bfynewslibrary.request.htto_config.BaseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

public interface APIFunction {

    @Headers({
            "Authorization: APPCODE YOUR_APPCODE"
    })
    @GET("channelList")
    Observable<NewsCateBean> getNewsCate();




    /**
     * Each map entry becomes one query parameter of the request.
     */
    @Headers({
            "Authorization: APPCODE YOUR_APPCODE"
    })
    @GET("newsList")
    Observable<NewsListBean> getNewList(@QueryMap Map<String, Object> options);


    @GET("rest/comm/v1/getParam")
    Observable<BaseEntity<String>> getBfyAd(@QueryMap Map<String, Object> options);

}
