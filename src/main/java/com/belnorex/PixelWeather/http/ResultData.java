/*
 * Fetches weather for one or several cities from a remote JSON service, saves each parsed result
 * into the matching city rows of the local database, and reports the outcome to a listener on the
 * activity's UI thread. Every public method hands its work to requestCityWeather.
 * getAllCityWeather starts one request per city and lets only the last city in the list report,
 * while the single-city methods always report. Error code 404 marks a network failure and 0 a
 * response that gave no usable weather.
 */
package com.belnorex.PixelWeather.http;

import android.content.ContentValues;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.belnorex.PixelWeather.db.CityManageSQL;
import com.belnorex.PixelWeather.db.WeatherModel;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.litepal.LitePal;

public class ResultData {

    /**
     * Calls arrive through runOnUiThread, so implementations may update views directly.
     */
    public interface RequestResultListener<T> {
        void succeed(T data);

        void error(int code);
    }

    /**
     * The requests run in parallel, one thread each, so the city that reports is chosen by its
     * list position, not by the order in which requests finish. An empty list starts nothing and
     * never calls the listener.
     */
    public static void getAllCityWeather(final FragmentActivity activity, List<CityManageSQL> cityManageList, RequestResultListener listener) {
        for (int i = 0; i < cityManageList.size(); i++) {
            String code = cityManageList.get(i).getCode();
            String name = cityManageList.get(i).getName();
            requestCityWeather(activity, code, name, cityManageList.size() - 1 == i, listener);
        }
    }


    private static void requestCityWeather(final FragmentActivity activity, String code, String name, final boolean isEnter, RequestResultListener listener) {
        // The thread only builds and enqueues the call. Enqueue returns at once and OkHttp runs
        // the callback on its own worker thread, which is why each listener call below is posted
        // back to the UI thread.
        new Thread(() -> {
            // The city code becomes the file name of the requested JSON document.
            String url = "http://tqapi.mobile.360.cn//v4//" + code + ".json";
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).get().build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // Cities other than the reporting one fail silently, and their database rows
                    // keep their previous values.
                    if (isEnter) {
                        // 切换到UI线程
                        activity.runOnUiThread(() -> listener.error(404));
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The HTTP status is not checked. An empty body, text that is not JSON or a
                    // document without the realtime block reports error 0 when isEnter is true.
                    String body = response.body().string();
                    if (!TextUtils.isEmpty(body)) {
                        Type type = new TypeToken<WeatherModel>() {
                        }.getType();
                        WeatherModel parsed = null;
                        try {
                            parsed = new Gson().fromJson(body, type);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                        WeatherModel weatherModel = parsed;
                        if (weatherModel != null && weatherModel.getRealtime() != null) {

                            WeatherModel.RealtimeBean.WeatherBean weatherBean = weatherModel.getRealtime().getWeather();
                            // The model is serialized again rather than storing the raw body, so
                            // fields that WeatherModel does not declare are dropped from the
                            // stored JSON.
                            String jsonStr = new Gson().toJson(weatherModel);
                            //更新温度
                            ContentValues values = new ContentValues();
                            values.put("json", jsonStr);
                            values.put("temperature", weatherBean.getTemperature());
                            values.put("weatherState", weatherBean.getImg());
                            values.put("info", weatherBean.getInfo());
                            // Reads the AQI from the second entry of the weather list, so that
                            // list must hold at least two items or get(1) throws.
                            values.put("api", weatherModel.getWeather().get(1).getAqi());
                            // Rows are matched by city name, not by code, so every row with this
                            // name is updated, and none is if the name is not stored.
                            LitePal.updateAll(CityManageSQL.class, values, "name = ?", name);

                            // The database write finishes before the listener is posted, so a
                            // listener that reloads from LitePal sees the new values.
                            if (isEnter) {
                                activity.runOnUiThread(() -> listener.succeed(weatherModel));
                            }
                        } else {
                            if (isEnter) {
                                // 0 marks a body that gave no weather, as distinct from the 404
                                // network failure.
                                activity.runOnUiThread(() -> listener.error(0));
                            }
                        }
                    } else if (isEnter) {
                        activity.runOnUiThread(() -> listener.error(0));
                    }
                }
            });
        }).start();
    }

    /**
     * 访问网络接口，并返回数据
     *
     * @param activity          切换到主线程用
     * @param cityManageSQL     城市信息
     * @param requestResultListener 监听
     */
    public static void getCityWeather(FragmentActivity activity, CityManageSQL cityManageSQL, RequestResultListener requestResultListener) {
        // Passes true for isEnter, so this single request always reports either success or an
        // error code.
        requestCityWeather(activity, cityManageSQL.getCode(), cityManageSQL.getName(), true, requestResultListener);
    }


    public static void getCityWeather(FragmentActivity activity, String code, String name, RequestResultListener requestResultListener) {
        requestCityWeather(activity, code, name, true, requestResultListener);
    }


}
