/*
 * Builds Retrofit service interfaces for two base URLs from AppConstant, each with Gson conversion
 * and RxJava 2 call adapters.
 */
package com.raldator.bfynewslibrary.request.htto_config;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RxService {

    /**
     * One OkHttpClient shared by every service built here, so they share its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    //新闻接口
    public static <T> T createApi(Class<T> service) {
        return create(AppConstant.Service_DOMAIN, service);
    }

    //自有配置接口
    public static <T> T createBfyApi(Class<T> service) {
        return create(AppConstant.Bfy_Service_DOMAIN, service);
    }

    /**
     * Makes a new Retrofit on each call; Retrofit's builder throws if baseUrl has a path that does
     * not end in a slash.
     */
    private static <T> T create(String baseUrl, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
